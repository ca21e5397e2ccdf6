package com.brilario.data.library.source.dao;

import android.database.Cursor;

import androidx.room.t;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.AssetDbModel;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.i0;

/**
 * Maps the rows of the isLearnCompleted query into phases. Its mapping repeats PhaseListQuery's,
 * so the two must change together.
 */
public final class LearnedPhaseListQuery implements Callable<List<Phase>> {
    public final PhaseDaoImpl dao;
    public final t statement;

    public LearnedPhaseListQuery(PhaseDaoImpl dao, t statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public void finalize() {
        this.statement.f();
    }

    @Override
    public List<Phase> call() throws Exception {
        PhaseDaoImpl dao = this.dao;
        RoomConverters converters = dao.converters;
        // The cursor is closed in finally, so it is released even when mapping fails.
        Cursor cursor = androidx.collection.c.F(dao.database, this.statement, false);
        try {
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
            // The list is presized from the row count; with no learned phases the result is an
            // empty list.
            ArrayList<Phase> phases = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Stays null when the procedureId column is NULL.
                String procedureId = null;
                String uuid = cursor.isNull(uuidIndex) ? null : cursor.getString(uuidIndex);
                String iconJson = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                converters.getClass();
                AssetDbModel icon = RoomConverters.assetFromJson(iconJson);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                int downloadState = cursor.getInt(downloadStateIndex);
                String deepLink = cursor.isNull(deepLinkIndex) ? null : cursor.getString(deepLinkIndex);
                float bestUserScore = cursor.getFloat(bestUserScoreIndex);
                // Set to true only for a non-zero stored flag, matching the 1 or 0 the insert
                // adapter writes.
                boolean isHasTest = false;
                boolean isViewed = cursor.getInt(isViewedIndex) != 0;
                boolean isLearnCompleted = cursor.getInt(isLearnCompletedIndex) != 0;
                if (cursor.getInt(isHasTestIndex) != 0) {
                    isHasTest = true;
                }
                String mcqCsv = cursor.isNull(mcqIndex) ? null : cursor.getString(mcqIndex);
                // mcq is stored as CSV text and split back into a list per row.
                List mcq = RoomConverters.splitCsv(mcqCsv);
                String phaseInfoTest = cursor.isNull(phaseInfoTestIndex) ? null : cursor.getString(phaseInfoTestIndex);
                String phaseInfo = cursor.isNull(phaseInfoIndex) ? null : cursor.getString(phaseInfoIndex);
                if (!cursor.isNull(procedureIdIndex)) {
                    procedureId = cursor.getString(procedureIdIndex);
                }
                phases.add(new Phase(uuid, icon, name, downloadState, deepLink, bestUserScore, isViewed, isLearnCompleted, isHasTest, mcq, phaseInfoTest, phaseInfo, procedureId));
            }
            return phases;
        } finally {
            cursor.close();
        }
    }
}
