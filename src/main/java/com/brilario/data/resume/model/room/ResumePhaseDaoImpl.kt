/*
 * Implements ResumePhaseDao directly against Room's runtime classes. Inserts and deletes run at
 * once on the calling thread, each refusing the main thread and wrapped in its own transaction;
 * the two reads only bind a RoomSQLiteQuery and defer the work to a callable inside a Single. mode
 * is written as its enum name and dateProduced as epoch milliseconds in text, the forms the
 * callables parse back.
 */
package com.brilario.data.resume.model.room

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.brilario.data.database.RoomConverters

class ResumePhaseDaoImpl(val database: RoomDatabase) : ResumePhaseDao {

    val converter: RoomConverters = RoomConverters
    private val insertionAdapter: androidx.room.EntityInsertionAdapter<ResumePhaseData>

    init {
        this.insertionAdapter = object : androidx.room.EntityInsertionAdapter<ResumePhaseData>(database) {
            override fun createQuery(): String {
                // nullif(?, 0) turns id 0 into NULL so SQLite generates a new key: a fresh
                // ResumePhaseData with id 0 adds a row, while one read back with id 5 replaces row
                // 5.
                return "INSERT OR REPLACE INTO `resume_phase_data_table` (`phaseId`,`procedureId`,`mode`,`lastVisitedStep`,`numberOfRightAnswers`,`numberOfQuestions`,`dateProduced`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))"
            }

            override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, value: ResumePhaseData) {
                // Indices 1 to 8 follow the column order in createQuery.
                statement.bindString(1, value.phaseId)
                statement.bindString(2, value.procedureId)
                val _tmpMode = value.mode.name
                statement.bindString(3, _tmpMode)
                statement.bindLong(4, value.lastVisitedStep.toLong())
                statement.bindLong(5, value.numberOfRightAnswers.toLong())
                statement.bindLong(6, value.numberOfQuestions.toLong())
                // Date(1000) is stored as the text "1000".
                val _tmpDateProduced = value.dateProduced.time.toString()
                if (_tmpDateProduced == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpDateProduced)
                }
                statement.bindLong(8, value.id.toLong())
            }
        }
    }

    /**
     * Each SharedSQLiteStatement compiles its SQL once and is reused, so every acquire must be
     * paired with a release.
     */
    private val deleteAllQuery = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM resume_phase_data_table"
        }
    }

    private val deleteByPhaseAndModeQuery = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM resume_phase_data_table WHERE phaseId = ? AND mode = ? "
        }
    }

    override fun insert(vararg resumePhaseData: ResumePhaseData) {
        database.assertNotMainThread()
        // If insertionAdapter throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so no row of the vararg batch is kept.
        database.beginTransaction()
        try {
            insertionAdapter.insert(resumePhaseData)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    override fun deleteAll() {
        database.assertNotMainThread()
        // The statement taken here always reaches deleteAllQuery.release in finally, even if execution
        // throws.
        val _stmt = deleteAllQuery.acquire()
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteAllQuery.release(_stmt)
        }
    }

    override fun getLatestByProcedure(procedureId: String): io.reactivex.Single<ResumePhaseData> {
        val _sql = "SELECT * FROM resume_phase_data_table WHERE procedureId = ? ORDER BY dateProduced DESC limit 1"
        // The 1 matches the single placeholder. query.release() runs only from the callable's finalize.
        val _statement = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindString(1, procedureId)
        // No query runs here; the callable runs it on subscription, on whatever thread the Single
        // is subscribed on, without a main-thread check.
        return io.reactivex.Single.fromCallable(LatestByProcedureCallable(this, _statement))
    }

    override fun getLatestByPhaseAndMode(phaseId: String, mode: LaunchMode): io.reactivex.Single<ResumePhaseData> {
        val _sql = "SELECT * FROM resume_phase_data_table WHERE phaseId = ? AND mode = ?  ORDER BY dateProduced DESC limit 1"
        // Two placeholders: phaseId, then the mode's name, matching how insert stores mode.
        val _statement = RoomSQLiteQuery.acquire(_sql, 2)
        _statement.bindString(1, phaseId)
        val _tmpMode = mode.name
        _statement.bindString(2, _tmpMode)
        return io.reactivex.Single.fromCallable(LatestByPhaseAndModeCallable(this, _statement))
    }

    override fun deleteByPhaseAndMode(phaseId: String, mode: LaunchMode) {
        database.assertNotMainThread()
        // Bindings are set on the acquired statement before it executes, and the release in
        // finally returns it for the next call.
        val _stmt = deleteByPhaseAndModeQuery.acquire()
        _stmt.bindString(1, phaseId)
        val _tmpMode = mode.name
        _stmt.bindString(2, _tmpMode)
        database.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            deleteByPhaseAndModeQuery.release(_stmt)
        }
    }

}
