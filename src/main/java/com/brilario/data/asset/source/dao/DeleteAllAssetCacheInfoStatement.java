/*
 * Supplies the delete-all SQL, which Room's SharedSQLiteStatement compiles once and hands out for
 * reuse through acquire and release.
 */
package com.brilario.data.asset.source.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllAssetCacheInfoStatement extends SharedSQLiteStatement {
  public DeleteAllAssetCacheInfoStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM asset_cache_info_table";
  }
}
