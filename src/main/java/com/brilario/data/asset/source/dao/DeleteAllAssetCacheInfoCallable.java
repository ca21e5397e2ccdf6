package com.brilario.data.asset.source.dao;

import androidx.room.r;
import androidx.room.y;
import androidx.sqlite.db.f;

import java.util.concurrent.Callable;

public final class DeleteAllAssetCacheInfoCallable implements Callable<Void> {
  public final AssetCacheInfoDao2 dao;

  public DeleteAllAssetCacheInfoCallable(AssetCacheInfoDao2 dao) {
    this.dao = dao;
  }

  @Override
  public Void call() throws Exception {
    y statement = dao.deleteAllAdapter;
    f ref = statement.a();
    r database = dao.database;
    database.c();
    try {
      ref.n();
      database.r();
      return null;
    } finally {
      database.f();
      // The statement is passed back only after database.f(), on both success and failure.
      statement.d(ref);
    }

  }
}
