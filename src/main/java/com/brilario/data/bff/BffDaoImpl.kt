/*
 * Implements BffDao by hand over a RoomDatabase: insert and count() run their statement inside a
 * transaction, while the url lookups bind the url into a pooled RoomSQLiteQuery and hand it to
 * HomeTileIntQuery or HomeTileStringQuery, which CoroutinesRoom runs once or re-runs as a Flow.
 */
package com.brilario.data.bff

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.brilario.data.bff.model.LocalCachedBffJson
import kotlinx.coroutines.flow.Flow

class BffDaoImpl(
    val database: RoomDatabase
) : BffDao {

    /**
     * Created once per DAO so its compiled INSERT OR REPLACE statement is reused; a row that
     * conflicts with an existing one overwrites it.
     */
    private val __insertionAdapterOfLocalCachedBffJson =
        object : EntityInsertionAdapter<LocalCachedBffJson>(database) {
            override fun createQuery() =
                "INSERT OR REPLACE INTO `cached_bff_json_table` (`url`,`json`) VALUES (?,?)"

            // Binds url to placeholder 1 and json to placeholder 2, matching the column order in
            // the query; a null field is bound as SQL NULL.
            override fun bind(stmt: androidx.sqlite.db.SupportSQLiteStatement, value: LocalCachedBffJson) {
                val entity = value
                if (entity.url == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindString(1, entity.url)
                }
                if (entity.json == null) {
                    stmt.bindNull(2)
                } else {
                    stmt.bindString(2, entity.json)
                }
            }
        }

    private val __preparedStmtOfCount = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            val query = "DELETE FROM cached_bff_json_table"
            return query
        }
    }

    override fun insert(moveFileLocallyResponse: LocalCachedBffJson) {
        // Throws on the main thread unless the database allows main-thread queries.
        database.assertNotMainThread()
        database.beginTransaction()
        try {
            // database.setTransactionSuccessful() is reached only when the insert returns without throwing; database.endTransaction()
            // in finally runs either way.
            __insertionAdapterOfLocalCachedBffJson.insert(moveFileLocallyResponse)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun count(): Int {
        database.assertNotMainThread()
        // The shared statement is taken here and given back in finally, so it is reused even when
        // the delete throws.
        val stmt = __preparedStmtOfCount.acquire()
        database.beginTransaction()
        try {
            // The number of rows deleted, e.g. 0 for an empty table.
            val result = stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
            __preparedStmtOfCount.release(stmt)
        }
    }

    override suspend fun getJsonByUrl(value: String?): Int {
        val sql = "SELECT COUNT(*) FROM cached_bff_json_table WHERE url = ?"
        // One argument slot; a null value is bound as NULL, and url = NULL matches no row in SQL,
        // so a null url counts 0.
        val query = RoomSQLiteQuery.acquire(sql, 1)

        if (value == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, value)
        }

        val cancellationSignal = CancellationSignal()
        val callable = HomeTileIntQuery(this, query)
        // Inside an open transaction Room runs the query on the calling thread, otherwise on its
        // query dispatcher; cancelling the coroutine cancels the query through the signal.
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable)
    }

    override fun observeJsonByUrl(url: String): Flow<String?> {
        val sql = "SELECT json FROM cached_bff_json_table WHERE url = ? LIMIT 1"
        val query = RoomSQLiteQuery.acquire(sql, 1)

        query.bindString(1, url)

        // Room re-runs the query and emits again whenever this table changes, such as after insert
        // or count().
        val tableNames = arrayOf("cached_bff_json_table")
        return CoroutinesRoom.createFlow(database, false, tableNames, HomeTileStringQuery(this, query))
    }
}
