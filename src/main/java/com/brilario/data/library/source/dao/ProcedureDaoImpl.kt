package com.brilario.data.library.source.dao

import androidx.room.g
import androidx.room.r
import androidx.room.t
import androidx.room.w
import androidx.room.y
import androidx.sqlite.db.f
import com.google.gson.Gson
import com.brilario.data.database.RoomConverters
import com.brilario.data.library.model.room.procedure.Procedure

class ProcedureDaoImpl(val database: r) : ProcedureDao() {

    val __insertionAdapterOfProcedure: g
    val converter = RoomConverters()
    val deleteAdapter: DeleteAllProceduresStatement

    init {
        this.__insertionAdapterOfProcedure = object : g(database, 1) {
            override fun c(): String {
                // With OR REPLACE, a row that conflicts on a unique key is overwritten instead of
                // making the insert fail.
                return "INSERT OR REPLACE INTO `procedure_table` (`uuid`,`icon`,`card`,`name`,`channel`,`devices`,`overview`,`deepLink`,`viewCount`,`duration`,`productId`,`isPurchasable`,`downloadState`,`productInfoUrl`,`isOverviewSeen`,`isKeyInstrumentsSeen`,`isEligibleForCpd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }

            override fun e(stmt: f, entity: Any) {
                // Indexes 1 to 17 follow the column list in the INSERT text above, so reordering
                // either one breaks the mapping.
                val value = entity as Procedure
                if (value.uuid == null) {
                    stmt.w0(1)
                } else {
                    stmt.h0(1, value.uuid!!)
                }

                // Icon and card go through the converter with no null branch, unlike the nullable
                // text columns.
                val iconJson = converter.assetToJson(value.icon)
                stmt.h0(2, iconJson)

                val cardJson = converter.assetToJson(value.card)
                stmt.h0(3, cardJson)

                if (value.name == null) {
                    stmt.w0(4)
                } else {
                    stmt.h0(4, value.name!!)
                }
                // Stored as JSON text. Gson writes a null list as the text null, so this column
                // always gets a value.
                val _tmp = Gson().toJson(value
                        .channel)
                stmt.h0(5, _tmp)
                val _tmp_1 = Gson().toJson(value
                        .devices)
                stmt.h0(6, _tmp_1)
                val _tmp_2 = Gson().toJson(value
                        .overview)
                stmt.h0(7, _tmp_2)
                if (value.deepLink == null) {
                    stmt.w0(8)
                } else {
                    stmt.h0(8, value.deepLink!!)
                }
                stmt.q0(9, value.viewCount.toLong())
                stmt.q0(10, value.duration.toLong())
                if (value.productId == null) {
                    stmt.w0(11)
                } else {
                    stmt.h0(11, value.productId!!)
                }
                // Booleans are stored as 1 or 0. Indexes 15 to 17 follow the same rule.
                val _tmp_3 = if (value.isPurchasable) 1 else 0
                stmt.q0(12, _tmp_3.toLong())
                stmt.q0(13, value.downloadState.toLong())
                if (value.productInfoUrl == null) {
                    stmt.w0(14)
                } else {
                    stmt.h0(14, value.productInfoUrl!!)
                }
                val _tmp_4 = if (value.isOverviewSeen) 1 else 0
                stmt.q0(15, _tmp_4.toLong())
                val _tmp_5 = if (value.isKeyInstrumentsSeen) 1 else 0
                stmt.q0(16, _tmp_5.toLong())
                val _tmp_6 = if (value.isEligibleForCpd) 1 else 0
                stmt.q0(17, _tmp_6.toLong())
            }
        }
        this.deleteAdapter = DeleteAllProceduresStatement(database)
    }

    override fun deleteAll() {
        database.b()
        // The statement is taken before the work begins and handed back to deleteAdapter in
        // finally, whether the delete succeeds or throws.
        val _stmt = deleteAdapter.a()
        database.c()
        try {
            _stmt.n()
            database.r()
        } finally {
            database.f()
            deleteAdapter.d(_stmt)
        }
    }

    override fun getProcedure(uuid: String?): io.reactivex.internal.operators.single.a {
        val _sql = "SELECT * FROM procedure_table WHERE uuid = ? LIMIT 1"
        val _statement = t.e(1, _sql)
        // In SQL, uuid = NULL never matches, so a null uuid finds no row.
        if (uuid == null) {
            _statement.w0(1)
        } else {
            _statement.h0(1, uuid)
        }
        return w.a(ProcedureDetailQuery(this, _statement))
    }

    override fun getProcedures(downloadState: Int): io.reactivex.internal.operators.single.a {
        val _sql = "SELECT * FROM procedure_table WHERE downloadState = ?"
        val _statement = t.e(1, _sql)
        // The Int state is widened to Long for binding. Only exact matches are returned.
        _statement.q0(1, downloadState.toLong())
        return w.a(ProcedureDetailListQuery(this, _statement))
    }

    override fun deleteProcedures(procedures: ArrayList<Procedure>?): io.reactivex.internal.operators.completable.d {
        val task = InsertProceduresTask(this, procedures)
        return io.reactivex.internal.operators.completable.d(task, 1)
    }

    override fun insertProcedure(procedure: Procedure) {
        database.b()
        database.c()
        try {
            __insertionAdapterOfProcedure.g(procedure)
            database.r()
        } finally {
            database.f()
        }
    }

    class DeleteAllProceduresStatement(__db: r) : y(__db) {
        override fun c(): String {
            val _query = "DELETE FROM procedure_table"
            return _query
        }
    }
}
