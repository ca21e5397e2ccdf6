/*
 * Gives Room the SQL for a reusable statement that deletes every row of phases_table, which
 * PhaseDaoImpl.clearDownloads runs.
 */
package com.brilario.data.library.source.dao;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(androidx.room.RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM phases_table";
    }
}
