package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.t;

import com.brilario.data.library.model.room.AssetDbModel;

import java.util.concurrent.Callable;

import kotlinx.coroutines.i0;

/**
 * Reads one AssetDbModel; an empty result is reported as an exception, never as null.
 */
public final class VersionQuery implements Callable<AssetDbModel> {
    public final LibraryDaoImpl dao;
    public final t statement;

    public VersionQuery(LibraryDaoImpl dao, t statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final void finalize() {
        this.statement.f();
    }

    @Override
    public AssetDbModel call() throws Exception {
        AssetDbModel asset;
        Cursor cursor = androidx.collection.c.F(this.dao.database, this.statement, false);
        try {
            int uuidIndex = i0.s(cursor, "uuid");
            int versionIndex = i0.s(cursor, "version");
            int urlIndex = i0.s(cursor, "url");
            // Only the first row is mapped; any further rows are ignored.
            if (cursor.moveToFirst()) {
                // Version is read without a null check, unlike uuid and url.
                asset = new AssetDbModel(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.getInt(versionIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
            } else {
                asset = null;
            }
            if (asset != null) {
                return asset;
            }
            // With no row, EmptyResultSetException is thrown, so callers never receive a null
            // asset.
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.a());
        } finally {
            // The cursor is closed in finally on both the return and the throw path.
            cursor.close();
        }
    }
}
