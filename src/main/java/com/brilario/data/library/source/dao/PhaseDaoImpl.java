package com.brilario.data.library.source.dao;

import androidx.room.t;
import androidx.room.w;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.List;

/**
 * Room-backed DAO for the rows of {@code phases_table}.
 */
public final class PhaseDaoImpl extends DownloadDao {
    public final androidx.room.g insertAdapter;
    public final RoomConverters converters = new RoomConverters();
    public final DeleteAllQuery deleteAdapter;
    public final androidx.room.r database;

    public PhaseDaoImpl(androidx.room.r database) {
        this.database = database;
        this.insertAdapter = new androidx.room.g(database, 1) {
            @Override
            public String c() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of
                // failing. The column order here must match bind indexes 1 to 13 in e() below.
                return "INSERT OR REPLACE INTO `phases_table` (`uuid`,`icon`,`name`,`downloadState`,`deepLink`,`bestUserScore`,`isViewed`,`isLearnCompleted`,`isHasTest`,`mcq`,`phaseInfoTest`,`phaseInfo`,`procedureId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(androidx.sqlite.db.f statement, Object entity) {
                // Nullable string fields bind SQL NULL when null; the other columns are bound
                // without a null check.
                Phase phase = (Phase) entity;
                String uuid = phase.uuid;
                if (uuid == null) {
                    statement.w0(1);
                } else {
                    statement.h0(1, uuid);
                }
                converters.getClass();
                // The icon is stored as JSON text; the query classes read it back with
                // assetFromJson.
                statement.h0(2, RoomConverters.assetToJson(phase.icon));
                String name = phase.name;
                if (name == null) {
                    statement.w0(3);
                } else {
                    statement.h0(3, name);
                }
                // downloadState is stored as an integer, which loadDownloadsByState filters on.
                statement.q0(4, (long) phase.downloadState);
                String deepLink = phase.deepLink;
                if (deepLink == null) {
                    statement.w0(5);
                } else {
                    statement.h0(5, deepLink);
                }
                // The float score is widened to double for binding.
                statement.o(6, (double) phase.bestUserScore);
                // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
                statement.q0(7, (long) (phase.isViewed ? 1 : 0));
                statement.q0(8, (long) (phase.isLearnCompleted ? 1 : 0));
                statement.q0(9, (long) (phase.isHasTest ? 1 : 0));
                List<String> mcq = phase.mcq;
                converters.getClass();
                // mcq is stored as one CSV string; the readers split it back with splitCsv.
                statement.h0(10, RoomConverters.joinCsv(mcq));
                String phaseInfoTest = phase.phaseInfoTest;
                if (phaseInfoTest == null) {
                    statement.w0(11);
                } else {
                    statement.h0(11, phaseInfoTest);
                }
                String phaseInfo = phase.phaseInfo;
                if (phaseInfo == null) {
                    statement.w0(12);
                } else {
                    statement.h0(12, phaseInfo);
                }
                String procedureId = phase.procedureId;
                if (procedureId == null) {
                    statement.w0(13);
                } else {
                    statement.h0(13, procedureId);
                }
            }
        };
        // One delete statement object is created per DAO and reused by clearDownloads.
        this.deleteAdapter = new DeleteAllQuery(database);
    }

    @Override
    public void clearDownloads() {
        androidx.room.r database = this.database;
        database.b();
        androidx.sqlite.db.f statement = this.deleteAdapter.a();
        database.c();
        try {
            statement.n();
            database.r();
        } finally {
            database.f();
            // The statement is handed back in finally, even when the delete throws.
            this.deleteAdapter.d(statement);
        }
    }

    @Override
    public io.reactivex.internal.operators.single.a loadDownloadPath(String procedureId) {
        // A null procedureId is bound as SQL NULL. In SQL, "procedureId = NULL" matches no row, so
        // the result is then empty.
        t query = t.e(1, "SELECT * FROM phases_table WHERE procedureId = ?");
        if (procedureId == null) {
            query.w0(1);
        } else {
            query.h0(1, procedureId);
        }
        ProcedureSummaryListQuery procedureSummaryListQuery = new ProcedureSummaryListQuery(this, query);
        return w.a(procedureSummaryListQuery);
    }

    @Override
    public io.reactivex.internal.operators.single.a loadDownloadState(String uuid) {
        // LIMIT 1 means at most one phase is returned; PhaseByIdQuery throws if none matches.
        t query = t.e(1, "SELECT * FROM phases_table WHERE uuid = ? LIMIT 1");
        if (uuid == null) {
            query.w0(1);
        } else {
            query.h0(1, uuid);
        }
        PhaseByIdQuery phaseByIdQuery = new PhaseByIdQuery(this, query);
        return w.a(phaseByIdQuery);
    }

    @Override
    public io.reactivex.internal.operators.single.a loadDownloadStates() {
        // SQLite stores true as 1, which matches the 1 that the insert adapter writes for a true
        // flag.
        LearnedPhaseListQuery learnedPhaseListQuery = new LearnedPhaseListQuery(this, t.e(0, "SELECT * FROM phases_table WHERE isLearnCompleted = true"));
        return w.a(learnedPhaseListQuery);
    }

    @Override
    public io.reactivex.internal.operators.single.a loadDownloadsByState(int state) {
        t query = t.e(1, "SELECT * FROM phases_table WHERE downloadState = ?");
        // The state is bound as a long and compared with the integer column downloadState.
        query.q0(1, (long) state);
        PhaseListQuery phaseListQuery = new PhaseListQuery(this, query);
        return w.a(phaseListQuery);
    }

    @Override
    public io.reactivex.internal.operators.completable.d updateDownloadState(Phase phase) {
        // Despite the method name, this replaces the whole phase row, not only its download state.
        InsertPhaseCallable insertPhaseCallable = new InsertPhaseCallable(this, phase);
        return new io.reactivex.internal.operators.completable.d(insertPhaseCallable, 1);
    }

    @Override
    public io.reactivex.internal.operators.completable.d updateDownloadStates(List list) {
        // All listed phases are written through one InsertPhasesCallable call, with one adapter
        // call for the whole list.
        InsertPhasesCallable insertPhasesCallable = new InsertPhasesCallable(this, list);
        return new io.reactivex.internal.operators.completable.d(insertPhasesCallable, 1);
    }
}
