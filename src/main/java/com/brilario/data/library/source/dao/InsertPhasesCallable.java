package com.brilario.data.library.source.dao;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Inserts or replaces a list of phases in one transaction of the Room Database
 */
public final class InsertPhasesCallable implements Callable<Void> {
    public final PhaseDaoImpl dao;
    public final List phases;

    public InsertPhasesCallable(PhaseDaoImpl dao, List list) {
        this.dao = dao;
        this.phases = list;
    }

    @Override
    public final Void call() throws Exception {
        // Uses the same adapter and statement shape as InsertPhaseCallable, but passes the whole
        // list in a single call.
        PhaseDaoImpl dao = this.dao;
        androidx.room.RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // If any phase fails to insert, the exception skips setTransactionSuccessful(), while
            // endTransaction() in finally still runs.
            dao.insertAdapter.insert(this.phases);
            dao.database.setTransactionSuccessful();
            return null;
        } finally {
            database.endTransaction();
        }
    }
}
