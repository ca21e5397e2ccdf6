package com.brilario.data.library.source.dao;

import com.brilario.data.library.model.room.procedure.Phase;

import java.util.concurrent.Callable;

/**
 * Writes one phase through the INSERT OR REPLACE adapter of PhaseDaoImpl.
 */
public final class InsertPhaseCallable implements Callable<Void> {
    public final PhaseDaoImpl dao;
    public final Phase phase;

    public InsertPhaseCallable(PhaseDaoImpl dao, Phase phase) {
        this.dao = dao;
        this.phase = phase;
    }

    @Override
    public final Void call() throws Exception {
        PhaseDaoImpl dao = this.dao;
        androidx.room.RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            // setTransactionSuccessful() runs only if this insert returns normally. endTransaction()
            // sits in finally, so it runs on both paths.
            dao.insertAdapter.insert(this.phase);
            dao.database.setTransactionSuccessful();
            // Void callable; null is the only possible return value.
            return null;
        } finally {
            database.endTransaction();
        }
    }
}
