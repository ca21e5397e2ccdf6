/*
 * Reads a single long from column 0 of the first row of the bound query and emits it, or fails
 * when there is no value. A first row whose column 0 is NULL fails the same way as an empty
 * result, with an EmptyResultSetException that names the SQL. The cursor is closed in a finally
 * block, and the query is released only on finalize.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class PendingFileSizeCallable implements Callable<Long> {
  public final RoomSQLiteQuery query;

  public final AssetCacheInfoDaoImpl dao;

  public PendingFileSizeCallable(AssetCacheInfoDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Long call() throws Exception {
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
    try {
      Long result = null;
      if (cursor.moveToFirst()) {
        if (!(cursor.isNull(0))) {
          result = cursor.getLong(0);
        }
      }
      if (result != null) {
        return result;
      }
      throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    query.release();
  }
}
