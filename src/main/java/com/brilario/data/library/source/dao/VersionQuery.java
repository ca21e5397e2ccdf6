/*
 * Reads the uuid, version and url columns of the first row the given query returns into an
 * AssetDbModel. An empty result throws EmptyResultSetException carrying the query's SQL, rather
 * than returning null. The statement stays bound until finalize, so call() can be repeated.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import com.brilario.data.library.model.room.AssetDbModel;

import java.util.concurrent.Callable;


public final class VersionQuery implements Callable<AssetDbModel> {
    public final LibraryDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public VersionQuery(LibraryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Releases the statement only when this object is collected.
     */
    @Override
    public final void finalize() {
        this.statement.release();
    }

    @Override
    public AssetDbModel call() throws Exception {
        AssetDbModel asset;
        // The cursor reads the database without a copy and is closed in finally.
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int versionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "version");
            int urlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "url");
            // Only the first row is read. A NULL uuid or url stays null, while version comes from
            // getInt.
            if (cursor.moveToFirst()) {
                asset = new AssetDbModel(cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex), cursor.getInt(versionIndex), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex));
            } else {
                asset = null;
            }
            if (asset != null) {
                return asset;
            }
            throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
        } finally {
            cursor.close();
        }
    }
}
