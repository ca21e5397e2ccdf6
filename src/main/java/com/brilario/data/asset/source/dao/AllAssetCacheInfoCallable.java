/*
 * Runs a Room query on the DAO's database and maps every returned row into an
 * AssetCacheInfoDbModel, collecting the models in cursor order. Column positions are looked up by
 * name once, and then the seven columns of each row are read, with downloadedPhaseUuids passed
 * through RoomConverters.splitCsv. The cursor is closed in a finally block, and the pooled query
 * is released only from finalize.
 */
package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.asset.model.AssetCacheInfoDbModel;
import com.brilario.data.database.RoomConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


public final class AllAssetCacheInfoCallable implements Callable<List<AssetCacheInfoDbModel>> {
  public final RoomSQLiteQuery query;

  public final AssetCacheInfoDaoImpl dao;

  public AllAssetCacheInfoCallable(AssetCacheInfoDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<AssetCacheInfoDbModel> call() throws Exception {
    Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
    try {
      int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
      int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
      int accessIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "accessIndex");
      int fileSizeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "fileSize");
      int extensionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "extension");
      int downloadedPhaseUuidsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadedPhaseUuids");
      // The list is sized from getCount so it need not grow; an empty result skips the loop and
      // returns an empty list, not an error.
      List<AssetCacheInfoDbModel> result = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
        String url = cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex);
        String version = cursor.isNull(versionIndex) ? null : cursor.getString(versionIndex);
        long accessIndex = cursor.getLong(accessIndexIndex);
        long fileSize = cursor.getLong(fileSizeIndex);
        String ext = cursor.isNull(extensionIndex) ? null : cursor.getString(extensionIndex);
        // getClass() on the shared converter throws NullPointerException if the converter is null,
        // before the static splitCsv call runs.
        dao.converter.getClass();
        result.add(new AssetCacheInfoDbModel(uuid, url, version, accessIndex, fileSize, ext, RoomConverters.splitCsv(cursor.isNull(downloadedPhaseUuidsIndex) ? null : cursor.getString(downloadedPhaseUuidsIndex))));
      }
      return result;
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    // The query goes back to Room's pool only when this callable is finalized, so each
    // subscription to the same Single re-runs the same bound query until then.
    query.release();
  }
}
