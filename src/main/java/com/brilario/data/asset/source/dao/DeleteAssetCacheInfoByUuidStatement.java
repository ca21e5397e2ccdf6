package com.brilario.data.asset.source.dao;

import androidx.room.r;
import androidx.room.y;

public final class DeleteAssetCacheInfoByUuidStatement extends y {
  public DeleteAssetCacheInfoByUuidStatement(r database) {
    super(database);
  }

  @Override
  public String c() {
    // The one placeholder is bound by the delete callable on each call.
    return "DELETE FROM asset_cache_info_table WHERE uuid = ?";
  }
}
