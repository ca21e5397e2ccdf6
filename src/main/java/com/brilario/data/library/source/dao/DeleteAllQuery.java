package com.brilario.data.library.source.dao;

import androidx.room.y;

/**
 * Backs clearDownloads; with no WHERE clause it empties phases_table.
 */
public final class DeleteAllQuery extends y {
    public DeleteAllQuery(androidx.room.r database) {
        super(database);
    }

    @Override
    public final String c() {
        return "DELETE FROM phases_table";
    }
}
