package com.brilario.data.asset.source.dao;

import androidx.room.RoomDatabase;

import com.brilario.data.asset.model.AssetCacheInfoDbModel;

import java.util.concurrent.Callable;

public final class InsertAssetCacheInfoCallable implements Callable<Void> {
  public final AssetCacheInfoDbModel assetCacheInfo;

  public final AssetCacheInfoDaoImpl dao;

  public InsertAssetCacheInfoCallable(AssetCacheInfoDaoImpl dao, AssetCacheInfoDbModel assetCacheInfo) {
    this.dao = dao;
    this.assetCacheInfo = assetCacheInfo;
  }

  @Override
  public Void call() throws Exception {
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      dao.insertAdapter.insert(assetCacheInfo);
      // This is reached only when the insert returns normally. The finally block runs database.endTransaction()
      // on every path, including exceptions.
      database.setTransactionSuccessful();
      return null;
    } finally {
      database.endTransaction();
    }

  }
}
