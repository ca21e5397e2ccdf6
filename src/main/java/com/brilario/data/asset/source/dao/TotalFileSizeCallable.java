/*
 * Reads the long in column 0 of the query's first row, which getTotalFileSize uses for
 * SUM(fileSize). SUM over zero rows gives one row holding NULL, so with an empty table the Single
 * fails with EmptyResultSetException instead of emitting 0, while a table with sizes 100 and 250
 * yields 350. The cursor is closed in a finally block, and the query is released on finalize.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

public final class TotalFileSizeCallable implements Callable<Long> {
  public final RoomSQLiteQuery query;

  public final AssetCacheInfoDaoImpl dao;

  public TotalFileSizeCallable(AssetCacheInfoDaoImpl dao, RoomSQLiteQuery query) {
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
