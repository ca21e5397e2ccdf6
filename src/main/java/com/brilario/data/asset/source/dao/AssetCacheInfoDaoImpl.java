/*
 * Implements the asset cache DAO over a Room database by handing each operation to a Callable
 * wrapped in an RxJava Completable or Single, so no SQL runs until something subscribes. The
 * constructor builds the shared insert adapter and the delete statements once, and the callables
 * reach them and the database through this instance's public fields. Reads acquire a fresh
 * RoomSQLiteQuery per call and bind any argument here, leaving the release to the callable.
 * getCacheInfoCursor is the one method that queries synchronously and returns an open Cursor.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.brilario.data.asset.model.AssetCacheInfoDbModel;
import com.brilario.data.database.RoomConverters;

public final class AssetCacheInfoDaoImpl extends AssetCacheInfoDao {
  public final RoomDatabase database;

  public final AssetCacheInfoInsertionAdapter insertAdapter;

  public final DeleteAllAssetCacheInfoStatement deleteAllAdapter;

  public final DeleteAssetCacheInfoByUuidStatement deleteByUuidAdapter;

  public final RoomConverters converter;

  public AssetCacheInfoDaoImpl(RoomDatabase roomDatabase) {
    converter = RoomConverters.INSTANCE;
    database = roomDatabase;
    insertAdapter = new AssetCacheInfoInsertionAdapter(roomDatabase, converter);
    deleteAllAdapter = new DeleteAllAssetCacheInfoStatement(roomDatabase);
    deleteByUuidAdapter = new DeleteAssetCacheInfoByUuidStatement(roomDatabase);
  }

  @Override
  public io.reactivex.Completable deleteAll() {
    return io.reactivex.Completable.fromCallable(new DeleteAllAssetCacheInfoCallable(this));
  }

  @Override
  public io.reactivex.Completable deleteByUuid(String str) {
    return io.reactivex.Completable.fromCallable(new DeleteAssetCacheInfoByUuidCallable(this, str));
  }

  @Override
  public io.reactivex.Single getAll() {
    return io.reactivex.Single.fromCallable(new AllAssetCacheInfoCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM asset_cache_info_table", 0)));
  }

  @Override
  public io.reactivex.Single getCacheInfo(String str) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM asset_cache_info_table WHERE uuid = ? LIMIT 1", 1);
    // A null uuid is bound as NULL, and uuid = NULL matches no row in SQL, so the returned Single
    // fails with EmptyResultSetException.
    if (str == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, str);
    }
    return io.reactivex.Single.fromCallable(new FindAssetCacheInfoByUuidCallable(this, query));
  }

  @Override
  public Cursor getCacheInfoCursor() {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM asset_cache_info_table WHERE downloadedPhaseUuids = '' ORDER BY accessIndex ASC", 0);
    // The cursor is returned open and the caller must close it; rows come with the smallest
    // accessIndex first.
    return database.query(query, null);
  }

  @Override
  public io.reactivex.Single getTotalFileSize() {
    // SUM over an empty table yields NULL, so with no rows TotalFileSizeCallable fails with
    // EmptyResultSetException rather than emitting 0.
    return io.reactivex.Single.fromCallable(new TotalFileSizeCallable(this, RoomSQLiteQuery.acquire("SELECT SUM(fileSize) FROM asset_cache_info_table", 0)));
  }

  @Override
  public io.reactivex.Single getAllUuids() {
    // Yields the uuid of every row, an empty list on an empty table.
    return io.reactivex.Single.fromCallable(new AllUuidsCallable(this, RoomSQLiteQuery.acquire("SELECT uuid FROM asset_cache_info_table", 0)));
  }

  @Override
  public io.reactivex.Completable saveCacheInfo(AssetCacheInfoDbModel assetCacheInfo) {
    return io.reactivex.Completable.fromCallable(new InsertAssetCacheInfoCallable(this, assetCacheInfo));
  }
}
