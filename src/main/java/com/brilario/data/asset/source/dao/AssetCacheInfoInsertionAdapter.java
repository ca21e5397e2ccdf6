/*
 * Binds one AssetCacheInfoDbModel into a reusable INSERT OR REPLACE statement, so a row that
 * clashes on a unique or primary key is replaced rather than rejected. Room's
 * EntityInsertionAdapter compiles the SQL from createQuery and calls bind for each entity it
 * inserts.
 */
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
    // Placeholders 1 to 7 follow this column list, and the bindings in bind() must keep the same
    // numbering.
    return "INSERT OR REPLACE INTO `asset_cache_info_table` (`uuid`,`url`,`version`,`accessIndex`,`fileSize`,`extension`,`downloadedPhaseUuids`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object entity) {
    AssetCacheInfoDbModel assetCacheInfo = (AssetCacheInfoDbModel)entity;
    // Nullable strings go through bindNull so the column stores SQL NULL; accessIndex and fileSize
    // are primitive longs and have no null case.
    if (assetCacheInfo.getUuid() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, assetCacheInfo.getUuid());
    }
    if (assetCacheInfo.getUrl() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, assetCacheInfo.getUrl());
    }
    if (assetCacheInfo.getVersion() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, assetCacheInfo.getVersion());
    }
    statement.bindLong(4, assetCacheInfo.getAccessIndex());
    statement.bindLong(5, assetCacheInfo.getFileSize());
    if (assetCacheInfo.getExtension() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, assetCacheInfo.getExtension());
    }
    RoomConverters roomConverters = converter;
    List<String> list = assetCacheInfo.getDownloadedPhaseUuids();
    roomConverters.getClass();
    // Column 7 has no null branch: whatever RoomConverters.joinCsv returns for the list is bound
    // with bindString, and reads pass the stored text back through splitCsv.
    statement.bindString(7, RoomConverters.joinCsv(list));
  }
}
