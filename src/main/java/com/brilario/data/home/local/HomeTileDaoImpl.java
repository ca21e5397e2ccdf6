package com.brilario.data.home.local;

import androidx.room.r;
import androidx.room.t;
import androidx.room.u;
import androidx.sqlite.db.f;

import com.brilario.data.home.local.model.HomeTileDbModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeTileDaoImpl implements HomeDao {
  public final r __db;

  public final HomeTileInsertionAdapter __insertionAdapterOfHomeTileDbModel;

  public final HomeTileDeleteAdapter __deleteAdapter;

  public HomeTileDaoImpl(final r __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeTileDbModel = new HomeTileInsertionAdapter(__db);
    this.__deleteAdapter = new HomeTileDeleteAdapter(__db);
  }

  // __db.f() runs even if the adapter throws; __db.r() is reached only after every tile has been
  // passed to the adapter.
  public void insert(final HomeTileDbModel... tiles) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfHomeTileDbModel.h(tiles);
      __db.r();
    } finally {
      __db.f();
    }
  }

  @Override
  public void clear() {
    __db.b();
    // The statement is taken before __db.c() and handed back through d() in the finally block, so
    // it is returned even when n() throws.
    final f _stmt = __deleteAdapter.a();
    __db.c();
    try {
      _stmt.n();
      __db.r();
    } finally {
      __db.f();
      __deleteAdapter.d(_stmt);
    }
  }

  // Replaces all stored tiles within a single transaction.
  @Override
  public void insertTiles(final ArrayList<HomeTileDbModel> tiles) {
    // clear() runs before insert(), so the table ends up holding exactly the given tiles. An empty
    // list leaves it empty.
    __db.c();
    try {
      clear();
      final HomeTileDbModel[] _array = tiles.toArray(new HomeTileDbModel[0]);
      insert(Arrays.copyOf(_array, _array.length));
      __db.r();
    } finally {
      __db.f();
    }
  }

  @Override
  public u<List<HomeTileDbModel>> getAllTiles() {
    final String _sql = "SELECT id, tileType, title, subtitle, text, imageUrl, deeplink, pageName, uiElementName, uiElementValue FROM home_tile_table";
    final t _statement = t.e(0, _sql);
    // Watches home_tile_table by name, so renaming the table means changing both the SQL and this
    // array.
    return __db.e.b(new String[] {"home_tile_table"}, false, new HomeTileListQuery(this, _statement));
  }
}
