/*
 * Runs the bound phase-and-mode query on the DAO's database and turns its first row into a
 * ResumePhaseData. ResumePhaseDaoImpl.getLatestByPhaseAndMode binds phaseId and the mode name and
 * passes this object to Single.fromCallable, so call runs again on each subscription with the same
 * bound query. An empty result becomes an EmptyResultSetException, which ResumePhaseErrorHandler
 * maps to a default record. The query is released only in finalize, never at the end of call.
 */
package com.brilario.data.resume.model.room

import androidx.room.EmptyResultSetException
import androidx.room.RoomSQLiteQuery
import java.util.Date
import java.util.concurrent.Callable

class LatestByPhaseAndModeCallable(private val dao: ResumePhaseDaoImpl,
                                   private val query: RoomSQLiteQuery
) : Callable<ResumePhaseData> {

    override fun call(): ResumePhaseData {
        val _db = dao.database
        val _cursor = androidx.room.util.query(_db, query, false, null)
        try {
            // Columns are found by name, so the column order of SELECT * does not matter, and a
            // missing column makes getColumnIndexOrThrow throw.
            val _cursorIndexOfPhaseId = androidx.room.util.getColumnIndexOrThrow(_cursor, "phaseId")
            val _cursorIndexOfProcedureId = androidx.room.util.getColumnIndexOrThrow(_cursor, "procedureId")
            val _cursorIndexOfMode = androidx.room.util.getColumnIndexOrThrow(_cursor, "mode")
            val _cursorIndexOfLastVisitedStep = androidx.room.util.getColumnIndexOrThrow(_cursor, "lastVisitedStep")
            val _cursorIndexOfNumberOfRightAnswers = androidx.room.util.getColumnIndexOrThrow(_cursor, "numberOfRightAnswers")
            val _cursorIndexOfNumberOfQuestions = androidx.room.util.getColumnIndexOrThrow(_cursor, "numberOfQuestions")
            val _cursorIndexOfDateProduced = androidx.room.util.getColumnIndexOrThrow(_cursor, "dateProduced")
            val _cursorIndexOfId = androidx.room.util.getColumnIndexOrThrow(_cursor, "id")
            val _result: ResumePhaseData?
            if (_cursor.moveToFirst()) {
                val _tmpPhaseId: String
                _tmpPhaseId = _cursor.getString(_cursorIndexOfPhaseId)
                val _tmpProcedureId: String
                _tmpProcedureId = _cursor.getString(_cursorIndexOfProcedureId)
                val _tmpMode: LaunchMode
                val _tmp: String?
                _tmp = _cursor.getString(_cursorIndexOfMode)
                // mode holds the enum name written by the insert adapter, so "TEST" gives
                // LaunchMode.TEST; a name not in LaunchMode throws IllegalArgumentException.
                _tmpMode = LaunchMode.valueOf(_tmp!!)
                val _tmpLastVisitedStep: Int
                _tmpLastVisitedStep = _cursor.getInt(_cursorIndexOfLastVisitedStep)
                val _tmpNumberOfRightAnswers: Int
                _tmpNumberOfRightAnswers = _cursor.getInt(_cursorIndexOfNumberOfRightAnswers)
                val _tmpNumberOfQuestions: Int
                _tmpNumberOfQuestions = _cursor.getInt(_cursorIndexOfNumberOfQuestions)
                val _tmpDateProduced: Date
                val _tmp_1: String?
                _tmp_1 = if (_cursor.isNull(_cursorIndexOfDateProduced)) null else _cursor.getString(_cursorIndexOfDateProduced)
                // dateProduced is text holding epoch milliseconds, so "1000" becomes Date(1000); a
                // null or non-numeric value throws here.
                _tmpDateProduced = Date(_tmp_1!!.toLong())
                _result = ResumePhaseData(_tmpPhaseId,_tmpProcedureId,_tmpMode,_tmpLastVisitedStep,_tmpNumberOfRightAnswers,_tmpNumberOfQuestions,_tmpDateProduced)
                val _tmpId: Int
                _tmpId = _cursor.getInt(_cursorIndexOfId)
                // id is not a constructor parameter, so the primary key is set on the object after
                // it is built.
                _result.id = _tmpId
            } else {
                _result = null
            }
            // Throwing instead of returning null makes the Single fail with a message that
            // includes the SQL.
            if (_result == null) {
                throw EmptyResultSetException("Query returned empty result set: " + query.sql)
            }
            return _result
        } finally {
            // Runs on every exit, including the throws above, so the cursor is closed whether call
            // returns or fails.
            _cursor.close()
        }
    }

    /**
     * query.release() waits for garbage collection, so the same query object can run on repeated calls.
     */
    protected fun finalize() {
        query.release()
    }
}
