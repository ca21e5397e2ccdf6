package com.brilario.data.asset.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.t;

import java.util.concurrent.Callable;

/**
 * Does the same single-value read, fed the SUM limited to rows whose downloadedPhaseUuids text is
 * empty.
 */
public final class PendingFileSizeCallable implements Callable<Long> {
  public final t query;

  public final AssetCacheInfoDao2 dao;

  public PendingFileSizeCallable(AssetCacheInfoDao2 dao, t query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public Long call() throws Exception {
    Cursor cursor = androidx.collection.c.F(dao.database, query, false);
    try {
      Long result = null;
      if (cursor.moveToFirst()) {
        if (!(cursor.isNull(0))) {
          result = cursor.getLong(0);
        }
      }
      if (result != null) {
        return result;
      }
      // With no matching rows, SUM is NULL, so the caller gets EmptyResultSetException instead of
      // zero.
      throw new EmptyResultSetException("Query returned empty result set: " + query.a());
    } finally {
      cursor.close();
    }

  }

  @Override
  public final void finalize() {
    query.f();
  }
}
