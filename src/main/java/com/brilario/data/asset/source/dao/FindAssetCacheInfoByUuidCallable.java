/*
 * Runs the bound lookup query on the DAO's database and turns its first row into a model, or fails
 * when there is no row. Column positions are resolved by name before any reading, and
 * downloadedPhaseUuids goes through RoomConverters.splitCsv as in the list read. The cursor is
 * closed in a finally block on every path, while the query is released back to Room's pool only
 * from finalize.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import com.brilario.data.asset.model.AssetCacheInfoDbModel;
import com.brilario.data.database.RoomConverters;

import java.util.concurrent.Callable;


/**
 * Reads at most one row, because the query has LIMIT 1, and maps it to an AssetCacheInfoDbModel.
 */
public final class FindAssetCacheInfoByUuidCallable implements Callable<AssetCacheInfoDbModel> {
  public final RoomSQLiteQuery query;

  public final AssetCacheInfoDaoImpl dao;

  public FindAssetCacheInfoByUuidCallable(AssetCacheInfoDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public AssetCacheInfoDbModel call() throws Exception {
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
    try {
      AssetCacheInfoDbModel result;
      // getColumnIndexOrThrow throws if a named column is missing from the result, before any row
      // is read.
      int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
      int accessIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accessIndex");
      int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
      int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extension");
      int downloadedPhaseUuidsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadedPhaseUuids");
      // moveToFirst returns false on an empty cursor, which leaves result null.
      if (cursor.moveToFirst()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
        long accessIndex = cursor.getLong(accessIndexIndex);
        long fileSize = cursor.getLong(fileSizeIndex);
        String ext = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
        String downloadedPhaseUuids = cursor.isNull(downloadedPhaseUuidsIndex) ? null : cursor.getString(downloadedPhaseUuidsIndex);
        // This throws NullPointerException here if the converter is null.
        dao.converter.getClass();
        result = new AssetCacheInfoDbModel(uuid, url, version, accessIndex, fileSize, ext, RoomConverters.splitCsv(downloadedPhaseUuids));
      } else {
        result = null;
      }
      if (result != null) {
        return result;
      } else {
        // A missing row surfaces as EmptyResultSetException carrying the SQL text, so a Single
        // subscriber gets an error rather than a null value.
        throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
      }
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    query.release();
  }
}
