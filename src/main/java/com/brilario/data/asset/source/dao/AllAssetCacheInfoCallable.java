package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.t;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.database.RoomConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.i0;

public final class AllAssetCacheInfoCallable implements Callable<List<AssetCacheInfo>> {
  public final t query;

  public final AssetCacheInfoDao2 dao;

  public AllAssetCacheInfoCallable(AssetCacheInfoDao2 dao, t query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<AssetCacheInfo> call() throws Exception {
    Cursor cursor = androidx.collection.c.F(dao.database, query, false);
    try {
      int uuidIndex = i0.s(cursor, "uuid");
      int urlIndex = i0.s(cursor, "url");
      int versionIndex = i0.s(cursor, "version");
      int accessIndexIndex = i0.s(cursor, "accessIndex");
      int fileSizeIndex = i0.s(cursor, "fileSize");
      int extensionIndex = i0.s(cursor, "extension");
      int downloadedPhaseUuidsIndex = i0.s(cursor, "downloadedPhaseUuids");
      // The list is presized to the row count. An empty table gives an empty list, never an
      // exception.
      List<AssetCacheInfo> result = new ArrayList<>(cursor.getCount());
      // Starting before the first row, moveToNext visits each row exactly once.
      while (cursor.moveToNext()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
        long accessIndex = cursor.getLong(accessIndexIndex);
        long fileSize = cursor.getLong(fileSizeIndex);
        String ext = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
        dao.converter.getClass();
        // The CSV text may be null here, and splitCsv receives it unchanged.
        result.add(new AssetCacheInfo(uuid, url, version, accessIndex, fileSize, ext, RoomConverters.splitCsv(cursor.isNull(downloadedPhaseUuidsIndex) ? null : cursor.getString(downloadedPhaseUuidsIndex))));
      }
      return result;
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    // This is tied to finalization, not to call(), as in the lookup callable.
    query.f();
  }
}
