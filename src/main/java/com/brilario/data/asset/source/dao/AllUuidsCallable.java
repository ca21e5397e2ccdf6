/*
 * Runs the prepared uuid query on the DAO's database on each call and copies column 0 of every row
 * into a new list, empty when no row matches. The cursor closes after each call, while the pooled
 * query is handed back only in finalize.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the first column of every row as text. The DAO pairs it with a SELECT uuid query.
 */
public final class AllUuidsCallable implements Callable<List<String>> {
  public final RoomSQLiteQuery query;

  public final AssetCacheInfoDaoImpl dao;

  public AllUuidsCallable(AssetCacheInfoDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<String> call() throws Exception {
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
    try {
      List<String> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // A SQL NULL in column 0 stays a null element, so the list size always equals the row
        // count.
        result.add(cursor.isNull(0) ? null : cursor.getString(0));
      }
      return result;
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    query.release();
  }
}
