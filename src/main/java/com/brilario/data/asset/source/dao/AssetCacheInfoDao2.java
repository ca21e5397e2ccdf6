package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.r;
import androidx.room.t;
import androidx.room.w;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.database.RoomConverters;

public final class AssetCacheInfoDao2 extends AssetCacheInfoDao {
  public final r database;

  public final AssetCacheInfoInsertionAdapter insertAdapter;

  public final DeleteAllAssetCacheInfoStatement deleteAllAdapter;

  public final DeleteAssetCacheInfoByUuidStatement deleteByUuidAdapter;

  public final RoomConverters converter;

  /**
   * One converter instance is shared by the insertion adapter and the read callables.
   */
  public AssetCacheInfoDao2(r roomDatabase) {
    converter = new RoomConverters();
    database = roomDatabase;
    insertAdapter = new AssetCacheInfoInsertionAdapter(roomDatabase, converter);
    deleteAllAdapter = new DeleteAllAssetCacheInfoStatement(roomDatabase);
    deleteByUuidAdapter = new DeleteAssetCacheInfoByUuidStatement(roomDatabase);
  }

  @Override
  public io.reactivex.internal.operators.completable.d deleteAll() {
    return new io.reactivex.internal.operators.completable.d(new DeleteAllAssetCacheInfoCallable(this), 1);
  }

  @Override
  public io.reactivex.internal.operators.completable.d deleteByUuid(String str) {
    return new io.reactivex.internal.operators.completable.d(new DeleteAssetCacheInfoByUuidCallable(this, str), 1);
  }

  @Override
  public io.reactivex.internal.operators.single.a getAll() {
    return w.a(new AllAssetCacheInfoCallable(this, t.e(0, "SELECT * FROM asset_cache_info_table")));
  }

  @Override
  public io.reactivex.internal.operators.single.a getByUuid(String str) {
    t query = t.e(1, "SELECT * FROM asset_cache_info_table WHERE uuid = ? LIMIT 1");
    // A null uuid binds SQL NULL. "uuid = NULL" never matches, so the Single fails with
    // EmptyResultSetException.
    if (str == null) {
      query.w0(1);
    } else {
      query.h0(1, str);
    }
    return w.a(new FindAssetCacheInfoByUuidCallable(this, query));
  }

  @Override
  public Cursor getAllCursor() {
    // The cursor is returned open, and the caller must close it. It holds rows with empty
    // downloadedPhaseUuids text, lowest accessIndex first.
    t query = t.e(0, "SELECT * FROM asset_cache_info_table WHERE downloadedPhaseUuids = '' ORDER BY accessIndex ASC");
    return database.p(query, null);
  }

  @Override
  public io.reactivex.internal.operators.single.a getCount() {
    // Yields the sum of fileSize over every row, not a row count. It fails on an empty table.
    return w.a(new TotalFileSizeCallable(this, t.e(0, "SELECT SUM(fileSize) FROM asset_cache_info_table")));
  }

  @Override
  public io.reactivex.internal.operators.single.a getAllUuids() {
    // Yields the summed fileSize of rows whose downloadedPhaseUuids text is empty. It fails when
    // no row matches.
    return w.a(new PendingFileSizeCallable(this, t.e(0, "SELECT SUM(fileSize) FROM asset_cache_info_table WHERE downloadedPhaseUuids = ''")));
  }

  @Override
  public io.reactivex.internal.operators.completable.d insert(AssetCacheInfo assetCacheInfo) {
    return new io.reactivex.internal.operators.completable.d(new InsertAssetCacheInfoCallable(this, assetCacheInfo), 1);
  }
}
