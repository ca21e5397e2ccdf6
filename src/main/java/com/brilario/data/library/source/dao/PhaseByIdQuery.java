/*
 * Reads at most one phases_table row from the given query and returns it as a Phase. Only the
 * first row is used, so any extra rows are ignored; PhaseDaoImpl.loadDownloadState already limits
 * its query to one row by uuid. When nothing matches, call() throws EmptyResultSetException with
 * the SQL text instead of returning null, so the Single built by Single.fromCallable signals an
 * error. The statement is freed in finalize, not after the query runs.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.List;
import java.util.concurrent.Callable;


/**
 * Query class to fetch a single phase from room database.
 */
public final class PhaseByIdQuery implements Callable<Phase> {
    public final PhaseDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public PhaseByIdQuery(PhaseDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * Frees the query only when this object is collected, so call() may run again, as on a
     * resubscribed Single.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public Phase call() throws Exception {
        PhaseDaoImpl dao = this.dao;
        RoomConverters converters = dao.converters;
        // Direct, non-copied cursor, closed in finally on both the success path and the throwing
        // path.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
        try {
            // All thirteen columns must exist in the result, or getColumnIndexOrThrow throws
            // before any row is read.
            int uuidIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int iconIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "icon");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int downloadStateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "downloadState");
            int deepLinkIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "deepLink");
            int bestUserScoreIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "bestUserScore");
            int isViewedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isViewed");
            int isLearnCompletedIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isLearnCompleted");
            int isHasTestIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "isHasTest");
            int mcqIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "mcq");
            int phaseInfoTestIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phaseInfoTest");
            int phaseInfoIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phaseInfo");
            int procedureIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "procedureId");
            Phase phase = null;
            // moveToFirst is false on an empty cursor, which leaves phase null. For example, a
            // null uuid bound as NULL matches no row, since uuid = NULL is never true in SQL.
            if (cursor.moveToFirst()) {
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String iconJson = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                // Null check of the converters field only; the converter methods are static.
                converters.getClass();
                // Decodes the icon JSON that the insert adapter wrote back into an AssetDbModel.
                AssetDbModel icon = RoomConverters.assetFromJson(iconJson);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int downloadState = cursor.getInt(downloadStateIndex);
                String deepLink = cursor.isNull(deepLinkIndex) ? null : cursor.getString(deepLinkIndex);
                float bestUserScore = cursor.getFloat(bestUserScoreIndex);
                boolean isViewed = cursor.getInt(isViewedIndex) != 0;
                boolean isLearnCompleted = cursor.getInt(isLearnCompletedIndex) != 0;
                // Flags are stored as 1 or 0; any nonzero value reads as true.
                boolean isHasTest = cursor.getInt(isHasTestIndex) != 0;
                // mcq is split from the single joined string that joinCsv wrote.
                List mcq = RoomConverters.splitCsv(cursor.isNull(mcqIndex) ? null : cursor.getString(mcqIndex));
                String phaseInfoTest = cursor.isNull(phaseInfoTestIndex) ? null : cursor.getString(phaseInfoTestIndex);
                String phaseInfo = cursor.isNull(phaseInfoIndex) ? null : cursor.getString(phaseInfoIndex);
                String procedureId = cursor.isNull(procedureIdIndex) ? null : cursor.getString(procedureIdIndex);
                phase = new Phase(uuid, icon, name, downloadState, deepLink, bestUserScore, isViewed, isLearnCompleted, isHasTest, mcq, phaseInfoTest, phaseInfo, procedureId);
            }
            if (phase == null) {
                // The message carries the SQL text, such as the SELECT with uuid = ? LIMIT 1, to
                // show which query came back empty.
                throw new EmptyResultSetException("Query returned empty result set: " + this.statement.getSql());
            }
            return phase;
        } finally {
            cursor.close();
        }
    }
}
