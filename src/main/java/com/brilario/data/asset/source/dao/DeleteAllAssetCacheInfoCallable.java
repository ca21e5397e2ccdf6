/*
 * Deletes every row of the asset cache table, using the DAO's shared delete-all statement inside
 * one transaction.
 */
package com.brilario.data.asset.source.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllAssetCacheInfoCallable implements Callable<Void> {
  public final AssetCacheInfoDaoImpl dao;

  public DeleteAllAssetCacheInfoCallable(AssetCacheInfoDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Void call() throws Exception {
    SharedSQLiteStatement statement = dao.deleteAllAdapter;
    SupportSQLiteStatement ref = statement.acquire();
    RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      ref.executeUpdateDelete();
      // The transaction is marked successful only after the delete returns; if the delete throws,
      // endTransaction rolls it back and the exception reaches the Completable.
      database.setTransactionSuccessful();
      return null;
    } finally {
      database.endTransaction();
      // The statement is passed back only after database.endTransaction(), on both success and failure.
      statement.release(ref);
    }

  }
}
