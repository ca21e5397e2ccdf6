/*
 * Turns every row returned by the given phases_table query into a Phase, in cursor order, and
 * returns them as a list. PhaseDaoImpl.loadDownloadsByState supplies a query filtered on one
 * downloadState value. That method wraps this object in Single.fromCallable, so the read happens
 * on subscription. The bound statement lives until finalize, so repeated call() invocations reuse
 * it.
 */
package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Query class to fetch the list of phases matched by the given query from the room database
 */
public final class PhaseListQuery implements Callable<List<Phase>> {
    public final PhaseDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public PhaseListQuery(PhaseDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The statement goes back to Room's pool only when this object is collected.
     */
    @Override
    public void finalize() {
        this.statement.release();
    }

    @Override
    public List<Phase> call() throws Exception {
        PhaseDaoImpl dao = this.dao;
        RoomConverters converters = dao.converters;
        // Non-copied cursor, closed in finally even when a column lookup throws.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
        try {
            // Each of the thirteen names must be in the result set, or getColumnIndexOrThrow
            // throws.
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
            // Presized to the row count; a state with no rows returns an empty list, not an error.
            ArrayList<Phase> phases = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String procedureId = null;
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String iconJson = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                // Only null-checks converters; the methods used are static.
                converters.getClass();
                // Decodes the JSON icon text that the insert adapter wrote with assetToJson.
                AssetDbModel icon = RoomConverters.assetFromJson(iconJson);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int downloadState = cursor.getInt(downloadStateIndex);
                String deepLink = cursor.isNull(deepLinkIndex) ? null : cursor.getString(deepLinkIndex);
                float bestUserScore = cursor.getFloat(bestUserScoreIndex);
                boolean isHasTest = false;
                // Stored as 1 or 0; any nonzero value counts as true.
                boolean isViewed = cursor.getInt(isViewedIndex) != 0;
                boolean isLearnCompleted = cursor.getInt(isLearnCompletedIndex) != 0;
                if (cursor.getInt(isHasTestIndex) != 0) {
                    isHasTest = true;
                }
                String mcqCsv = cursor.isNull(mcqIndex) ? null : cursor.getString(mcqIndex);
                // Splits the joined mcq string back into a list.
                List mcq = RoomConverters.splitCsv(mcqCsv);
                String phaseInfoTest = cursor.isNull(phaseInfoTestIndex) ? null : cursor.getString(phaseInfoTestIndex);
                String phaseInfo = cursor.isNull(phaseInfoIndex) ? null : cursor.getString(phaseInfoIndex);
                if (!cursor.isNull(procedureIdIndex)) {
                    procedureId = cursor.getString(procedureIdIndex);
                }
                // Argument order matches the thirteen columns the insert adapter binds.
                phases.add(new Phase(uuid, icon, name, downloadState, deepLink, bestUserScore, isViewed, isLearnCompleted, isHasTest, mcq, phaseInfoTest, phaseInfo, procedureId));
            }
            return phases;
        } finally {
            cursor.close();
        }
    }
}
