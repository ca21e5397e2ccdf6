/*
 * Deletes the rows whose uuid equals the given value by binding it into the DAO's shared statement
 * and running the delete inside a transaction.
 */
package com.brilario.data.asset.source.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAssetCacheInfoByUuidCallable implements Callable<Void> {
  public final String uuid;

  public final AssetCacheInfoDaoImpl dao;

  public DeleteAssetCacheInfoByUuidCallable(AssetCacheInfoDaoImpl dao, String uuid) {
    this.dao = dao;
    this.uuid = uuid;
  }

  @Override
  public Void call() throws Exception {
    SharedSQLiteStatement statement = dao.deleteByUuidAdapter;
    SupportSQLiteStatement ref = statement.acquire();
    // A null uuid binds NULL, and uuid = NULL matches nothing, so the call completes without
    // deleting any rows.
    if (uuid == null) {
      ref.bindNull(1);
    } else {
      ref.bindString(1, uuid);
    }
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      ref.executeUpdateDelete();
      database.setTransactionSuccessful();
      return null;
    } finally {
      database.endTransaction();
      // Releasing the statement lets the next caller acquire the same compiled statement.
      statement.release(ref);
    }

  }
}
