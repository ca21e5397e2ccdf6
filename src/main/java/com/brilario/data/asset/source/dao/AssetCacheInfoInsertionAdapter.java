package com.brilario.data.asset.source.dao;

import androidx.room.g;
import androidx.room.r;
import androidx.sqlite.db.f;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.database.RoomConverters;

import java.util.List;

public final class AssetCacheInfoInsertionAdapter extends g {
  public final RoomConverters converter;

  public AssetCacheInfoInsertionAdapter(r database, RoomConverters roomConverters) {
    super(database, 1);
    converter = roomConverters;
  }

  @Override
  public String c() {
    // Placeholders 1 to 7 follow this column list, and the bindings in e() must keep the same
    // numbering.
    return "INSERT OR REPLACE INTO `asset_cache_info_table` (`uuid`,`url`,`version`,`accessIndex`,`fileSize`,`extension`,`downloadedPhaseUuids`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void e(f ref, Object obj) {
    AssetCacheInfo assetCacheInfo = (AssetCacheInfo)obj;
    if (assetCacheInfo.uuid == null) {
      ref.w0(1);
    } else {
      ref.h0(1, assetCacheInfo.uuid);
    }
    if (assetCacheInfo.url == null) {
      ref.w0(2);
    } else {
      ref.h0(2, assetCacheInfo.url);
    }
    if (assetCacheInfo.version == null) {
      ref.w0(3);
    } else {
      ref.h0(3, assetCacheInfo.version);
    }
    // accessIndex and fileSize are primitives and are always bound. The text fields above bind SQL
    // NULL when null.
    ref.q0(4, assetCacheInfo.accessIndex);
    ref.q0(5, assetCacheInfo.fileSize);
    if (assetCacheInfo.extension == null) {
      ref.w0(6);
    } else {
      ref.h0(6, assetCacheInfo.extension);
    }
    RoomConverters roomConverters = converter;
    List<String> list = assetCacheInfo.downloadedPhaseUuids;
    roomConverters.getClass();
    // This column has no null branch. Whatever joinCsv returns is bound as text.
    ref.h0(7, RoomConverters.joinCsv(list));
  }
}
