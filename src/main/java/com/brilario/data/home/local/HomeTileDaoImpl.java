package com.brilario.data.home.local;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilario.data.home.local.model.HomeTileDbModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTileDaoImpl implements HomeDao {
  public final RoomDatabase __db;

  public final HomeTileInsertionAdapter __insertionAdapterOfHomeTileDbModel;

  public final HomeTileDeleteAdapter __deleteAdapter;

  public HomeTileDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeTileDbModel = new HomeTileInsertionAdapter(__db);
    this.__deleteAdapter = new HomeTileDeleteAdapter(__db);
  }

  // __db.endTransaction() runs even if the adapter throws; __db.setTransactionSuccessful() is reached only after every tile has been
  // passed to the adapter.
  public void insert(final HomeTileDbModel... tiles) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeTileDbModel.insert(tiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotMainThread();
    // The statement is taken before __db.beginTransaction() and handed back through release() in the finally block, so
    // it is returned even when executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __deleteAdapter.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAdapter.release(_stmt);
    }
  }

  // Replaces all stored tiles within a single transaction.
  @Override
  public void insertTiles(final ArrayList<HomeTileDbModel> tiles) {
    // clear() runs before insert(), so the table ends up holding exactly the given tiles. An empty
    // list leaves it empty.
    __db.beginTransaction();
    try {
      clear();
      final HomeTileDbModel[] _array = tiles.toArray(new HomeTileDbModel[0]);
      insert(Arrays.copyOf(_array, _array.length));
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<HomeTileDbModel>> getAllTiles() {
    final String _sql = "SELECT id, tileType, title, subtitle, text, imageUrl, deeplink, pageName, uiElementName, uiElementValue FROM home_tile_table";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches home_tile_table by name, so renaming the table means changing both the SQL and this
    // array.
    return __db.getInvalidationTracker().createLiveData(new String[] {"home_tile_table"}, false, new HomeTileListQuery(this, _statement));
  }
}
