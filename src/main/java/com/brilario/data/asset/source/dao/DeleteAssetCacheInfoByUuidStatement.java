/*
 * Supplies the delete SQL with a single placeholder; callers bind the uuid to index 1 before each
 * execute.
 */
package com.brilario.data.asset.source.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAssetCacheInfoByUuidStatement extends SharedSQLiteStatement {
  public DeleteAssetCacheInfoByUuidStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM asset_cache_info_table WHERE uuid = ?";
  }
}
