/*
 * Runs the given query on LibraryDaoImpl's database and builds one SpecialtyDbModel per row,
 * keeping cursor order. The icon column is passed on as its raw string. The procedures, videos and
 * curriculums columns are each split into lists with RoomConverters.splitCsv. The statement is
 * released only in finalize, so call() can run again with the same bound statement.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.SpecialtyDbModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Maps the rows of a specialty query to {@link SpecialtyDbModel}s.
 */
public final class LibraryListQuery implements Callable<List<SpecialtyDbModel>> {
    public final LibraryDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public LibraryListQuery(LibraryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public List<SpecialtyDbModel> call() throws Exception {
        LibraryDaoImpl dao = this.dao;
        RoomConverters converters = dao.converters;
        // The cursor is opened without copying and is closed in finally, including when a column
        // lookup throws.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
        try {
            int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int iconIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // The result must contain all six named columns, or getColumnIndexOrThrow fails before
            // any row is mapped.
            int proceduresIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "procedures");
            int videosIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videos");
            int curriculumsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "curriculums");
            // Presized to the row count; an empty result gives an empty list.
            ArrayList<SpecialtyDbModel> specialties = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String curriculums = null;
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                // Unlike the phase queries, icon is not decoded from JSON here and stays a plain
                // string.
                String icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                String procedures = cursor.isNull(proceduresIndex) ? null : cursor.getString(proceduresIndex);
                // converters.getClass() only null-checks the field; splitCsv is static.
                converters.getClass();
                List procedureList = RoomConverters.splitCsv(procedures);
                List videoList = RoomConverters.splitCsv(cursor.isNull(videosIndex) ? null : cursor.getString(videosIndex));
                if (!cursor.isNull(curriculumsIndex)) {
                    curriculums = cursor.getString(curriculumsIndex);
                }
                specialties.add(new SpecialtyDbModel(uuid, icon, name, procedureList, videoList, RoomConverters.splitCsv(curriculums)));
            }
            return specialties;
        } finally {
            cursor.close();
        }
    }
}
