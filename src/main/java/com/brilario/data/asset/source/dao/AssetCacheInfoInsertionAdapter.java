package com.brilario.data.asset.source.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.database.RoomConverters;

import java.util.List;

public final class AssetCacheInfoInsertionAdapter extends EntityInsertionAdapter {
  public final RoomConverters converter;

  public AssetCacheInfoInsertionAdapter(RoomDatabase database, RoomConverters roomConverters) {
    super(database, 1);
    converter = roomConverters;
  }

  @Override
  public String createQuery() {
    // Placeholders 1 to 7 follow this column list, and the bindings in e() must keep the same
    // numbering.
    return "INSERT OR REPLACE INTO `asset_cache_info_table` (`uuid`,`url`,`version`,`accessIndex`,`fileSize`,`extension`,`downloadedPhaseUuids`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement ref, Object obj) {
    AssetCacheInfo assetCacheInfo = (AssetCacheInfo)obj;
    if (assetCacheInfo.uuid == null) {
      ref.bindNull(1);
    } else {
      ref.bindString(1, assetCacheInfo.uuid);
    }
    if (assetCacheInfo.url == null) {
      ref.bindNull(2);
    } else {
      ref.bindString(2, assetCacheInfo.url);
    }
    if (assetCacheInfo.version == null) {
      ref.bindNull(3);
    } else {
      ref.bindString(3, assetCacheInfo.version);
    }
    // accessIndex and fileSize are primitives and are always bound. The text fields above bind SQL
    // NULL when null.
    ref.bindLong(4, assetCacheInfo.accessIndex);
    ref.bindLong(5, assetCacheInfo.fileSize);
    if (assetCacheInfo.extension == null) {
      ref.bindNull(6);
    } else {
      ref.bindString(6, assetCacheInfo.extension);
    }
    RoomConverters roomConverters = converter;
    List<String> list = assetCacheInfo.downloadedPhaseUuids;
    roomConverters.getClass();
    // This column has no null branch. Whatever joinCsv returns is bound as text.
    ref.bindString(7, RoomConverters.joinCsv(list));
  }
}
