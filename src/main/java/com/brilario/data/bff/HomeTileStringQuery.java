/*
 * Runs a Room query against the BffDaoImpl's database and returns column 0 of the first row as a
 * String, or null.
 */
package com.brilario.data.bff;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTileStringQuery implements Callable<String> {
  public final BffDaoImpl dao;

  public final RoomSQLiteQuery _statement;

  public HomeTileStringQuery(final BffDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this._statement = statement;
  }

  @Override
  public String call() throws Exception {
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.getDatabase(), _statement, false, null);
    try {
      final String _result;
      // An empty result and a SQL NULL cell both give null.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // The statement is released only at finalization, not after call(), so the same instance can
    // run its query repeatedly.
    _statement.release();
  }
}
