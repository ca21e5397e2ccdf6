package com.brilario.data.bff

import android.os.CancellationSignal
import androidx.room.g
import androidx.room.r
import androidx.room.t
import androidx.room.y
import com.brilario.data.bff.model.LocalCachedBffJson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BffDaoImpl(
    private val database: r
) : BffDao {

    private val __insertionAdapterOfLocalCachedBffJson =
        object : g(database, 1) {
            override fun c() =
                "INSERT OR REPLACE INTO `cached_bff_json_table` (`url`,`json`) VALUES (?,?)"

            // Parameter 1 is url and parameter 2 is json, matching the column order in the INSERT.
            // A null field is bound as SQL NULL.
            override fun e(stmt: androidx.sqlite.db.f, value: Any) {
                val entity = value as LocalCachedBffJson
                if (entity.url == null) {
                    stmt.w0(1)
                } else {
                    stmt.h0(1, entity.url)
                }
                if (entity.json == null) {
                    stmt.w0(2)
                } else {
                    stmt.h0(2, entity.json)
                }
            }
        }

    private val __preparedStmtOfCount = object : y(database) {
        override fun c(): String {
            val query = "DELETE FROM cached_bff_json_table"
            return query
        }
    }

    override fun insert(moveFileLocallyResponse: LocalCachedBffJson) {
        database.b()
        database.c()
        try {
            // database.r() is reached only when the insert returns without throwing; database.f()
            // in finally runs either way.
            __insertionAdapterOfLocalCachedBffJson.g(moveFileLocallyResponse)
            database.r()
        } finally {
            database.f()
        }
    }

    override fun count(): Int {
        database.b()
        val stmt = __preparedStmtOfCount.a()
        database.c()
        try {
            val result = stmt.n()
            database.r()
            return result
        } finally {
            database.f()
            // The statement goes back to __preparedStmtOfCount in finally, so this happens even
            // when execution throws.
            __preparedStmtOfCount.d(stmt)
        }
    }

    override suspend fun getJsonByUrl(value: String?): Int {
        val sql = "SELECT COUNT(*) FROM cached_bff_json_table WHERE url = ?"
        val query = t.e(1, sql)

        // A null url is bound as SQL NULL. In SQL, url = NULL matches no row, so the count is then
        // 0.
        if (value == null) {
            query.w0(1)
        } else {
            query.h0(1, value)
        }

        val cancellationSignal = CancellationSignal()
        val callable = CachedBffCountCallable(this, query)
        // Already inside an open transaction: run on the calling thread
        if (database.o() && database.k()) {
            return callable.call()
        }
        val dispatcher = com.google.android.gms.common.wrappers.a.k0(database)
        return suspendCancellableCoroutine { continuation ->
            val job = GlobalScope.launch(dispatcher, block = androidx.room.d(callable, continuation, null))
            continuation.invokeOnCancellation(androidx.room.c(cancellationSignal, job))
        }
    }

    override fun observeJsonByUrl(url: String): Flow<String?> {
        val sql = "SELECT json FROM cached_bff_json_table WHERE url = ? LIMIT 1"
        val query = t.e(1, sql)

        query.h0(1, url)

        // These are the tables the query reads; keep this list in step with the SQL above.
        val tableNames = arrayOf("cached_bff_json_table")
        return flow(androidx.room.b(false, database, tableNames, CachedBffJsonCallable(this, query), null))
    }
}
