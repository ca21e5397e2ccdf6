package com.brilario.data.asset.source.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brilario.data.asset.model.AssetCacheInfoDbModel;
import com.brilario.data.database.RoomConverters;

import java.util.List;

public final class AssetCacheInfoInsertionAdapter extends EntityInsertionAdapter {
  public final RoomConverters converter;

  public AssetCacheInfoInsertionAdapter(RoomDatabase database, RoomConverters roomConverters) {
    super(database);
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
    AssetCacheInfoDbModel assetCacheInfo = (AssetCacheInfoDbModel)obj;
    if (assetCacheInfo.getUuid() == null) {
      ref.bindNull(1);
    } else {
      ref.bindString(1, assetCacheInfo.getUuid());
    }
    if (assetCacheInfo.getUrl() == null) {
      ref.bindNull(2);
    } else {
      ref.bindString(2, assetCacheInfo.getUrl());
    }
    if (assetCacheInfo.getVersion() == null) {
      ref.bindNull(3);
    } else {
      ref.bindString(3, assetCacheInfo.getVersion());
    }
    // accessIndex and fileSize are primitives and are always bound. The text fields above bind SQL
    // NULL when null.
    ref.bindLong(4, assetCacheInfo.getAccessIndex());
    ref.bindLong(5, assetCacheInfo.getFileSize());
    if (assetCacheInfo.getExtension() == null) {
      ref.bindNull(6);
    } else {
      ref.bindString(6, assetCacheInfo.getExtension());
    }
    RoomConverters roomConverters = converter;
    List<String> list = assetCacheInfo.getDownloadedPhaseUuids();
    roomConverters.getClass();
    // This column has no null branch. Whatever joinCsv returns is bound as text.
    ref.bindString(7, RoomConverters.joinCsv(list));
  }
}
