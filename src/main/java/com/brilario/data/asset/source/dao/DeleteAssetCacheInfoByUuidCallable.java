package com.brilario.data.asset.source.dao;

import androidx.room.r;
import androidx.room.y;
import androidx.sqlite.db.f;

import java.util.concurrent.Callable;

public final class DeleteAssetCacheInfoByUuidCallable implements Callable<Void> {
  public final String uuid;

  public final AssetCacheInfoDao2 dao;

  public DeleteAssetCacheInfoByUuidCallable(AssetCacheInfoDao2 dao, String str) {
    this.dao = dao;
    uuid = str;
  }

  @Override
  public Void call() throws Exception {
    y statement = dao.deleteByUuidAdapter;
    f ref = statement.a();
    // A null uuid binds SQL NULL, which "uuid = ?" never matches, so nothing is deleted.
    if (uuid == null) {
      ref.w0(1);
    } else {
      ref.h0(1, uuid);
    }
    r database = dao.database;
    database.c();
    try {
      ref.n();
      database.r();
      return null;
    } finally {
      database.f();
      statement.d(ref);
    }

  }
}
