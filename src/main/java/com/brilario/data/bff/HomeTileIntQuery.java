/*
 * Runs a Room query against the BffDaoImpl's database and returns column 0 of the first row as an
 * Integer; the statement is released when call() finishes, so each instance serves one call.
 */
package com.brilario.data.bff;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTileIntQuery implements Callable<Integer> {
  public final BffDaoImpl dao;

  public final RoomSQLiteQuery _statement;

  public HomeTileIntQuery(final BffDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this._statement = statement;
  }

  @Override
  public Integer call() throws Exception {
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.getDatabase(), _statement, false, null);
    try {
      final Integer _result;
      // An empty result and a SQL NULL cell both yield null, so callers cannot tell the two apart.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
