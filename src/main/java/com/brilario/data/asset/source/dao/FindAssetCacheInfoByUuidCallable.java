package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.t;

import com.brilario.data.asset.model.AssetCacheInfo;
import com.brilario.data.database.RoomConverters;

import java.util.concurrent.Callable;

import kotlinx.coroutines.i0;

/**
 * Reads at most one row, because the query has LIMIT 1, and maps it to an AssetCacheInfo.
 */
public final class FindAssetCacheInfoByUuidCallable implements Callable<AssetCacheInfo> {
  public final t query;

  public final AssetCacheInfoDao2 dao;

  public FindAssetCacheInfoByUuidCallable(AssetCacheInfoDao2 dao, t query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public AssetCacheInfo call() throws Exception {
    Cursor cursor = androidx.collection.c.F(dao.database, query, false);
    try {
      AssetCacheInfo result;
      // Columns are looked up by name, so the column order of SELECT * does not matter.
      int uuidIndex = i0.s(cursor, "uuid");
      int urlIndex = i0.s(cursor, "url");
      int versionIndex = i0.s(cursor, "version");
      int accessIndexIndex = i0.s(cursor, "accessIndex");
      int fileSizeIndex = i0.s(cursor, "fileSize");
      int extensionIndex = i0.s(cursor, "extension");
      int downloadedPhaseUuidsIndex = i0.s(cursor, "downloadedPhaseUuids");
      if (cursor.moveToFirst()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
        // These two columns are read as primitives without a null check.
        long accessIndex = cursor.getLong(accessIndexIndex);
        long fileSize = cursor.getLong(fileSizeIndex);
        String ext = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
        String downloadedPhaseUuids = cursor.isNull(downloadedPhaseUuidsIndex) ? null : cursor.getString(downloadedPhaseUuidsIndex);
        dao.converter.getClass();
        result = new AssetCacheInfo(uuid, url, version, accessIndex, fileSize, ext, RoomConverters.splitCsv(downloadedPhaseUuids));
      } else {
        result = null;
      }
      // When no row matches, including for a null uuid, this throws EmptyResultSetException rather
      // than returning null.
      if (result != null) {
        return result;
      } else {
        throw new EmptyResultSetException("Query returned empty result set: " + query.a());
      }
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    // Runs only when the collector finalizes this callable, never from call().
    query.f();
  }
}
