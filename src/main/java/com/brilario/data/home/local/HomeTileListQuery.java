/*
 * Reads every row of a Room query over home tiles into a list of HomeTileDbModel. Each row's
 * columns are read by fixed index, 0 for id and 1 to 9 for the nine string fields, so the query's
 * column order must match. HomeTileDaoImpl.getAllTiles hands this callable to Room's invalidation
 * tracker, which can run it again after home_tile_table changes.
 */
package com.brilario.data.home.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.home.local.model.HomeTileDbModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTileListQuery implements Callable<List<HomeTileDbModel>> {
  public final HomeTileDaoImpl dao;

  public final RoomSQLiteQuery _statement;

  public HomeTileListQuery(final HomeTileDaoImpl dao, final RoomSQLiteQuery statement) {
    this.dao = dao;
    this._statement = statement;
  }

  @Override
  public List<HomeTileDbModel> call() throws Exception {
    // Room's DBUtil.query runs the statement on dao.__db and returns a cursor that the finally
    // block always closes.
    final Cursor _cursor = androidx.room.util.DBUtil.query(dao.__db, _statement, false, null);
    try {
      // The list is presized to the row count; an empty table returns an empty list, not null.
      final List<HomeTileDbModel> _result = new ArrayList<HomeTileDbModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeTileDbModel _item;
        final String _tmpTileType;
        // Every string column is checked with isNull first, so SQL NULL maps to a Java null field.
        if (_cursor.isNull(1)) {
          _tmpTileType = null;
        } else {
          _tmpTileType = _cursor.getString(1);
        }
        final String _tmpTitle;
        if (_cursor.isNull(2)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(2);
        }
        final String _tmpSubtitle;
        if (_cursor.isNull(3)) {
          _tmpSubtitle = null;
        } else {
          _tmpSubtitle = _cursor.getString(3);
        }
        final String _tmpText;
        if (_cursor.isNull(4)) {
          _tmpText = null;
        } else {
          _tmpText = _cursor.getString(4);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(5)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(5);
        }
        final String _tmpDeeplink;
        if (_cursor.isNull(6)) {
          _tmpDeeplink = null;
        } else {
          _tmpDeeplink = _cursor.getString(6);
        }
        final String _tmpPageName;
        if (_cursor.isNull(7)) {
          _tmpPageName = null;
        } else {
          _tmpPageName = _cursor.getString(7);
        }
        final String _tmpUiElementName;
        if (_cursor.isNull(8)) {
          _tmpUiElementName = null;
        } else {
          _tmpUiElementName = _cursor.getString(8);
        }
        final String _tmpUiElementValue;
        if (_cursor.isNull(9)) {
          _tmpUiElementValue = null;
        } else {
          _tmpUiElementValue = _cursor.getString(9);
        }
        // The constructor takes the nine strings in SELECT order from tileType to uiElementValue;
        // id is not a constructor argument and is assigned to the field afterwards.
        _item = new HomeTileDbModel(_tmpTileType,_tmpTitle,_tmpSubtitle,_tmpText,_tmpImageUrl,_tmpDeeplink,_tmpPageName,_tmpUiElementName,_tmpUiElementValue);
        _item.id = _cursor.getInt(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // _statement.release() runs only here and not after call(), so call() can run more than once on the
    // same statement.
    _statement.release();
  }
}
