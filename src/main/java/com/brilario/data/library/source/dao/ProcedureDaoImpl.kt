/*
 * Implements ProcedureDao by hand against Room's low-level APIs. The init block builds an
 * insertion adapter that binds each Procedure field to one of 17 placeholders of an INSERT OR
 * REPLACE into procedure_table, plus a shared DELETE statement. deleteAll and insertProcedure run
 * synchronously inside a transaction and refuse the main thread. Reads bind their parameters at
 * once but defer the query through Single.fromCallable, so it runs on subscription. Nested values
 * (icon, card, channel, devices, overview) are stored as JSON text.
 */
package com.brilario.data.library.source.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.brilario.data.database.RoomConverters
import com.brilario.data.library.model.room.procedure.Procedure

class ProcedureDaoImpl(val database: RoomDatabase) : ProcedureDao() {

    /**
     * Used by insertProcedure; OR REPLACE means a row that conflicts on a unique key is
     * overwritten instead of making the insert fail.
     */
    val __insertionAdapterOfProcedure: EntityInsertionAdapter<Procedure>
    val converter = RoomConverters
    /**
     * Shared statement for deleteAll; acquire and release let Room reuse one compiled statement.
     */
    val deleteAdapter: DeleteAllProceduresStatement

    init {
        this.__insertionAdapterOfProcedure = object : EntityInsertionAdapter<Procedure>(database) {
            override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `procedure_table` (`uuid`,`icon`,`card`,`name`,`channel`,`devices`,`overview`,`deepLink`,`viewCount`,`duration`,`productId`,`isPurchasable`,`downloadState`,`productInfoUrl`,`isOverviewSeen`,`isKeyInstrumentsSeen`,`isEligibleForCpd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            // Indices are one-based and follow the column order in createQuery, so reordering
            // columns there requires the same change here.
            override fun bind(stmt: SupportSQLiteStatement, entity: Procedure) {
                val value = entity as Procedure
                if (value.uuid == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, value.uuid!!)
                }

                // Icon and card are converted by RoomConverters.assetToJson and bound as text with
                // no null branch, unlike uuid and name.
                val iconJson = converter.assetToJson(value.icon)
                stmt.bindString(2, iconJson)

                val cardJson = converter.assetToJson(value.card)
                stmt.bindString(3, cardJson)

                if (value.name == null) {
                    stmt.bindNull(4)
                } else {
                    stmt.bindString(4, value.name!!)
                }
                // A new Gson instance serializes each of channel, devices and overview; Gson
                // writes a null value as the text null, so these columns get that text rather than
                // SQL NULL.
                val _tmp = Gson().toJson(value
                        .channel)
                stmt.bindString(5, _tmp)
                val _tmp_1 = Gson().toJson(value
                        .devices)
                stmt.bindString(6, _tmp_1)
                val _tmp_2 = Gson().toJson(value
                        .overview)
                stmt.bindString(7, _tmp_2)
                if (value.deepLink == null) {
                    stmt.bindNull(8)
                } else {
                    stmt.bindString(8, value.deepLink!!)
                }
                stmt.bindLong(9, value.viewCount.toLong())
                stmt.bindLong(10, value.duration.toLong())
                if (value.productId == null) {
                    stmt.bindNull(11)
                } else {
                    stmt.bindString(11, value.productId!!)
                }
                // Booleans are stored as integers; for example isPurchasable true binds 1 at index
                // 12, false binds 0.
                val _tmp_3 = if (value.isPurchasable) 1 else 0
                stmt.bindLong(12, _tmp_3.toLong())
                // getProcedures filters on this column.
                stmt.bindLong(13, value.downloadState.toLong())
                if (value.productInfoUrl == null) {
                    stmt.bindNull(14)
                } else {
                    stmt.bindString(14, value.productInfoUrl!!)
                }
                val _tmp_4 = if (value.isOverviewSeen) 1 else 0
                stmt.bindLong(15, _tmp_4.toLong())
                val _tmp_5 = if (value.isKeyInstrumentsSeen) 1 else 0
                stmt.bindLong(16, _tmp_5.toLong())
                val _tmp_6 = if (value.isEligibleForCpd) 1 else 0
                stmt.bindLong(17, _tmp_6.toLong())
            }
        }
        this.deleteAdapter = DeleteAllProceduresStatement(database)
    }

    override fun deleteAll() {
        // Throws when called on the main thread unless the database allows main-thread queries, so
        // callers must schedule this elsewhere.
        database.assertNotMainThread()
        val _stmt = deleteAdapter.acquire()
        database.beginTransaction()
        try {
            // The count of deleted rows is discarded.
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            // endTransaction rolls back if setTransactionSuccessful was not reached, and the
            // statement is released for reuse even after a failure.
            database.endTransaction()
            deleteAdapter.release(_stmt)
        }
    }

    override fun getProcedure(uuid: String?): io.reactivex.Single<Procedure> {
        val _sql = "SELECT * FROM procedure_table WHERE uuid = ? LIMIT 1"
        // Takes a pooled query object sized for one argument; the uuid is bound now, before anyone
        // subscribes.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        // A null uuid binds SQL NULL, and uuid = NULL matches no row in SQL.
        if (uuid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, uuid)
        }
        // The query runs only when the Single is subscribed, on the subscriber's thread.
        return io.reactivex.Single.fromCallable(ProcedureDetailQuery(this, _statement))
    }

    override fun getProcedures(downloadState: Int): io.reactivex.Single<List<Procedure>> {
        val _sql = "SELECT * FROM procedure_table WHERE downloadState = ?"
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        // For example downloadState 2 selects every row whose downloadState column is 2.
        _statement.bindLong(1, downloadState.toLong())
        return io.reactivex.Single.fromCallable(ProcedureDetailListQuery(this, _statement))
    }

    override fun deleteProcedures(procedures: ArrayList<Procedure>?): io.reactivex.Completable {
        // Nothing touches the database until the returned Completable is subscribed.
        val task = InsertProceduresTask(this, procedures)
        return io.reactivex.Completable.fromCallable(task)
    }

    override fun insertProcedure(procedure: Procedure) {
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // If the insert throws, endTransaction in finally rolls it back and the exception
            // reaches the caller.
            __insertionAdapterOfProcedure.insert(procedure)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Compiles the delete-all SQL once per instance and hands it out through acquire and release.
     */
    class DeleteAllProceduresStatement(__db: RoomDatabase) : SharedSQLiteStatement(__db) {
        override fun createQuery(): String {
            val _query = "DELETE FROM procedure_table"
            return _query
        }
    }
}
