package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.t;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.i0;

/**
 * Query class to fetch a single phase from room database.
 */
public final class PhaseByIdQuery implements Callable<Phase> {
    public final PhaseDaoImpl dao;
    public final t statement;

    public PhaseByIdQuery(PhaseDaoImpl dao, t statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.f();
    }

    @Override
    public Phase call() throws Exception {
        PhaseDaoImpl dao = this.dao;
        RoomConverters converters = dao.converters;
        // The cursor is closed in finally, whether a phase is returned or the empty-result
        // exception is thrown.
        Cursor cursor = androidx.collection.c.F(dao.database, this.statement, false);
        try {
            // All thirteen column indexes are resolved before the first row is read.
            int uuidIndex = i0.s(cursor, "uuid");
            int iconIndex = i0.s(cursor, "icon");
            int nameIndex = i0.s(cursor, "name");
            int downloadStateIndex = i0.s(cursor, "downloadState");
            int deepLinkIndex = i0.s(cursor, "deepLink");
            int bestUserScoreIndex = i0.s(cursor, "bestUserScore");
            int isViewedIndex = i0.s(cursor, "isViewed");
            int isLearnCompletedIndex = i0.s(cursor, "isLearnCompleted");
            int isHasTestIndex = i0.s(cursor, "isHasTest");
            int mcqIndex = i0.s(cursor, "mcq");
            int phaseInfoTestIndex = i0.s(cursor, "phaseInfoTest");
            int phaseInfoIndex = i0.s(cursor, "phaseInfo");
            int procedureIdIndex = i0.s(cursor, "procedureId");
            Phase phase = null;
            // Only the first row is mapped; loadDownloadState already limits the query to one row.
            if (cursor.moveToFirst()) {
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String iconJson = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                converters.getClass();
                AssetDbModel icon = RoomConverters.assetFromJson(iconJson);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // Numeric and flag columns are read without a null check, unlike the string
                // columns.
                int downloadState = cursor.getInt(downloadStateIndex);
                String deepLink = cursor.isNull(deepLinkIndex) ? null : cursor.getString(deepLinkIndex);
                float bestUserScore = cursor.getFloat(bestUserScoreIndex);
                // Any non-zero integer maps to true, which matches the 1 or 0 the insert adapter
                // writes.
                boolean isViewed = cursor.getInt(isViewedIndex) != 0;
                boolean isLearnCompleted = cursor.getInt(isLearnCompletedIndex) != 0;
                boolean isHasTest = cursor.getInt(isHasTestIndex) != 0;
                // mcq is stored as CSV text and split back into a list here.
                List mcq = RoomConverters.splitCsv(cursor.isNull(mcqIndex) ? null : cursor.getString(mcqIndex));
                String phaseInfoTest = cursor.isNull(phaseInfoTestIndex) ? null : cursor.getString(phaseInfoTestIndex);
                String phaseInfo = cursor.isNull(phaseInfoIndex) ? null : cursor.getString(phaseInfoIndex);
                String procedureId = cursor.isNull(procedureIdIndex) ? null : cursor.getString(procedureIdIndex);
                // Argument order must match the Phase constructor; the same order is repeated in
                // PhaseListQuery and LearnedPhaseListQuery.
                phase = new Phase(uuid, icon, name, downloadState, deepLink, bestUserScore, isViewed, isLearnCompleted, isHasTest, mcq, phaseInfoTest, phaseInfo, procedureId);
            }
            // With no row, this throws EmptyResultSetException instead of returning null.
            if (phase == null) {
                throw new EmptyResultSetException("Query returned empty result set: " + this.statement.a());
            }
            return phase;
        } finally {
            cursor.close();
        }
    }
}
