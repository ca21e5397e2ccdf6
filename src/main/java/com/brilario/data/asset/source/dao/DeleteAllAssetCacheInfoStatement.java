package com.brilario.data.asset.source.dao;

import androidx.room.r;
import androidx.room.y;

public final class DeleteAllAssetCacheInfoStatement extends y {
  public DeleteAllAssetCacheInfoStatement(r database) {
    super(database);
  }

  @Override
  public String c() {
    // Removes every row, since there is no WHERE clause.
    return "DELETE FROM asset_cache_info_table";
  }
}
