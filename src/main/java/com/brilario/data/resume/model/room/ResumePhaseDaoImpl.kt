package com.brilario.data.resume.model.room

import androidx.room.r
import androidx.room.t
import androidx.room.w
import androidx.room.y
import com.brilario.data.database.RoomConverters

class ResumePhaseDaoImpl(val database: r) : ResumePhaseDao {

    val converter: RoomConverters = RoomConverters()
    private val insertionAdapter: androidx.room.g<ResumePhaseData>

    init {
        this.insertionAdapter = object : androidx.room.g<ResumePhaseData>(database, 1) {
            override fun c(): String {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id instead
                // of writing row 0.
                return "INSERT OR REPLACE INTO `resume_phase_data_table` (`phaseId`,`procedureId`,`mode`,`lastVisitedStep`,`numberOfRightAnswers`,`numberOfQuestions`,`dateProduced`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"
            }

            override fun e(statement: androidx.sqlite.db.f, value: ResumePhaseData) {
                statement.h0(1, value.phaseId)
                statement.h0(2, value.procedureId)
                // The mode is stored by enum name, so renaming a LaunchMode constant breaks
                // reading rows already saved.
                val _tmpMode = value.mode.name
                statement.h0(3, _tmpMode)
                statement.q0(4, value.lastVisitedStep.toLong())
                statement.q0(5, value.numberOfRightAnswers.toLong())
                statement.q0(6, value.numberOfQuestions.toLong())
                // The date is stored as millisecond text: Date(1500) becomes "1500", and the read
                // side parses it back with toLong.
                val _tmpDateProduced = value.dateProduced.time.toString()
                if (_tmpDateProduced == null) {
                    statement.w0(7)
                } else {
                    statement.h0(7, _tmpDateProduced)
                }
                // Bound last because id is the eighth column in the INSERT.
                statement.q0(8, value.id.toLong())
            }
        }
    }

    private val deleteAllQuery = object : y(database) {
        override fun c(): String {
            return "DELETE FROM resume_phase_data_table"
        }
    }

    private val deleteByPhaseAndModeQuery = object : y(database) {
        override fun c(): String {
            return "DELETE FROM resume_phase_data_table WHERE phaseId = ? AND mode = ? "
        }
    }

    override fun insert(vararg resumePhaseData: ResumePhaseData) {
        database.b()
        database.c()
        try {
            insertionAdapter.h(*resumePhaseData)
            database.r()
        } finally {
            database.f()
        }
    }

    override fun deleteAll() {
        database.b()
        // The statement taken here always reaches deleteAllQuery.d in finally, even if execution
        // throws.
        val _stmt = deleteAllQuery.a()
        database.c()
        try {
            _stmt.n()
            database.r()
        } finally {
            database.f()
            deleteAllQuery.d(_stmt)
        }
    }

    override fun getLatestByProcedure(procedureId: String): io.reactivex.internal.operators.single.a<ResumePhaseData> {
        val _sql = "SELECT * FROM resume_phase_data_table WHERE procedureId = ? ORDER BY dateProduced DESC limit 1"
        // The 1 matches the single placeholder. query.f() runs only from the callable's finalize.
        val _statement = t.e(1, _sql)
        _statement.h0(1, procedureId)
        return w.a(LatestByProcedureCallable(this, _statement))
    }

    override fun getLatestByPhaseAndMode(phaseId: String, mode: LaunchMode): io.reactivex.internal.operators.single.a<ResumePhaseData> {
        val _sql = "SELECT * FROM resume_phase_data_table WHERE phaseId = ? AND mode = ?  ORDER BY dateProduced DESC limit 1"
        // Two placeholders, bound as phaseId and then the mode name.
        val _statement = t.e(2, _sql)
        _statement.h0(1, phaseId)
        val _tmpMode = mode.name
        _statement.h0(2, _tmpMode)
        return w.a(LatestByPhaseAndModeCallable(this, _statement))
    }

    override fun deleteByPhaseAndMode(phaseId: String, mode: LaunchMode) {
        database.b()
        val _stmt = deleteByPhaseAndModeQuery.a()
        _stmt.h0(1, phaseId)
        val _tmpMode = mode.name
        _stmt.h0(2, _tmpMode)
        database.c()
        try {
            _stmt.n()
            database.r()
        } finally {
            database.f()
            deleteByPhaseAndModeQuery.d(_stmt)
        }
    }

}
