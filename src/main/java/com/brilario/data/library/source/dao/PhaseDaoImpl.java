/*
 * Stores and reads Phase rows in phases_table through Room. Writes go through one INSERT OR
 * REPLACE adapter whose bind() turns a Phase into thirteen column values. Reads go through query
 * callables such as PhaseByIdQuery and PhaseListQuery, which turn rows back into Phase objects.
 * Each load and update method only builds a Single or Completable around a Callable, so no SQL
 * runs until subscription; clearDownloads instead runs at once on the calling thread. The
 * callables read the database, converters and insertAdapter fields directly, so those are shared
 * state.
 */
package com.brilario.data.library.source.dao;

import androidx.room.RoomSQLiteQuery;

import com.brilario.data.database.RoomConverters;
import com.brilario.data.library.model.room.procedure.Phase;

import java.util.List;

/**
 * Room-backed DAO for the rows of {@code phases_table}.
 */
public final class PhaseDaoImpl extends DownloadDao {
    /**
     * Shared by InsertPhaseCallable and InsertPhasesCallable, which run it inside their own
     * transactions.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Used for icon JSON and mcq list conversion, both here and in the query callables.
     */
    public final RoomConverters converters = RoomConverters.INSTANCE;
    public final DeleteAllQuery deleteAdapter;
    public final androidx.room.RoomDatabase database;

    public PhaseDaoImpl(androidx.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of
                // failing. The column order here must match bind indexes 1 to 13 in bind() below.
                return "INSERT OR REPLACE INTO `phases_table` (`uuid`,`icon`,`name`,`downloadState`,`deepLink`,`bestUserScore`,`isViewed`,`isLearnCompleted`,`isHasTest`,`mcq`,`phaseInfoTest`,`phaseInfo`,`procedureId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // Because of this cast, any entity that is not a Phase fails with
                // ClassCastException.
                Phase phase = (Phase) entity;
                String uuid = phase.getUuid();
                // Nullable strings go through bindNull, since bindString does not take null.
                if (uuid == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, uuid);
                }
                converters.getClass();
                // There is no null branch here, so the icon column always gets whatever string
                // assetToJson returns.
                statement.bindString(2, RoomConverters.assetToJson(phase.getIcon()));
                String name = phase.getName();
                if (name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, name);
                }
                statement.bindLong(4, (long) phase.getDownloadState());
                String deepLink = phase.getDeepLink();
                if (deepLink == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, deepLink);
                }
                // The float score is widened to double; the readers narrow it back with getFloat.
                statement.bindDouble(6, (double) phase.getBestUserScore());
                // Booleans become 1 or 0, which is what the isLearnCompleted = true filter in
                // loadDownloadStates matches.
                statement.bindLong(7, (long) (phase.isViewed() ? 1 : 0));
                statement.bindLong(8, (long) (phase.isLearnCompleted() ? 1 : 0));
                statement.bindLong(9, (long) (phase.isHasTest() ? 1 : 0));
                List<String> mcq = phase.getMcq();
                converters.getClass();
                // The list is stored as one joined string; splitCsv reverses this on read.
                statement.bindString(10, RoomConverters.joinCsv(mcq));
                String phaseInfoTest = phase.getPhaseInfoTest();
                if (phaseInfoTest == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, phaseInfoTest);
                }
                String phaseInfo = phase.getPhaseInfo();
                if (phaseInfo == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, phaseInfo);
                }
                String procedureId = phase.getProcedureId();
                if (procedureId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, procedureId);
                }
            }
        };
        // A shared statement that clearDownloads acquires and releases around each use.
        this.deleteAdapter = new DeleteAllQuery(database);
    }

    @Override
    public void clearDownloads() {
        androidx.room.RoomDatabase database = this.database;
        // Throws when called on the main thread, since this method runs the delete synchronously.
        database.assertNotMainThread();
        // Acquired before the transaction and released in finally after endTransaction, so the
        // shared statement goes back for reuse even if the delete throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        database.beginTransaction();
        try {
            // Deletes every row. An exception skips setTransactionSuccessful, so endTransaction
            // then rolls the delete back.
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public io.reactivex.Single loadDownloadPath(String procedureId) {
        // A null procedureId is bound as NULL, and procedureId = NULL is never true in SQL, so
        // that call matches no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phases_table WHERE procedureId = ?", 1);
        if (procedureId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, procedureId);
        }
        ProcedureSummaryListQuery procedureSummaryListQuery = new ProcedureSummaryListQuery(this, query);
        // fromCallable defers the query to each subscription.
        return io.reactivex.Single.fromCallable(procedureSummaryListQuery);
    }

    @Override
    public io.reactivex.Single loadDownloadState(String uuid) {
        // LIMIT 1 pairs with PhaseByIdQuery, which reads only the first row and throws
        // EmptyResultSetException when there is none.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phases_table WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uuid);
        }
        PhaseByIdQuery phaseByIdQuery = new PhaseByIdQuery(this, query);
        return io.reactivex.Single.fromCallable(phaseByIdQuery);
    }

    @Override
    public io.reactivex.Single loadDownloadStates() {
        // There are no arguments to bind; LearnedPhaseListQuery's finalize releases the statement.
        LearnedPhaseListQuery learnedPhaseListQuery = new LearnedPhaseListQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM phases_table WHERE isLearnCompleted = true", 0));
        return io.reactivex.Single.fromCallable(learnedPhaseListQuery);
    }

    @Override
    public io.reactivex.Single loadDownloadsByState(int state) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM phases_table WHERE downloadState = ?", 1);
        // The int is bound as a long; for example, state 2 selects the rows whose downloadState is
        // 2.
        query.bindLong(1, (long) state);
        PhaseListQuery phaseListQuery = new PhaseListQuery(this, query);
        return io.reactivex.Single.fromCallable(phaseListQuery);
    }

    @Override
    public io.reactivex.Completable updateDownloadState(Phase phase) {
        // An update is a full-row insert-or-replace, run in a transaction when the Completable is
        // subscribed.
        InsertPhaseCallable insertPhaseCallable = new InsertPhaseCallable(this, phase);
        return io.reactivex.Completable.fromCallable(insertPhaseCallable);
    }

    @Override
    public io.reactivex.Completable updateDownloadStates(List list) {
        // All phases go in one transaction, so a failure on any of them commits none.
        InsertPhasesCallable insertPhasesCallable = new InsertPhasesCallable(this, list);
        return io.reactivex.Completable.fromCallable(insertPhasesCallable);
    }
}
