/*
 * Declares the Room access for resume records: inserting, clearing the table, deleting one phase
 * and mode, and two reads that return the newest matching record as a Single.
 */
package com.brilario.data.resume.model.room

import io.reactivex.Single
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ResumePhaseDao {

    /**
     * REPLACE overwrites a row with the same id; ResumePhaseDaoImpl sends id 0 as NULL, so records
     * with id 0 get a generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg resumePhaseData: ResumePhaseData)

    @Query("DELETE FROM resume_phase_data_table")
    fun deleteAll()

    @Query ("SELECT * FROM resume_phase_data_table WHERE procedureId = :procedureId ORDER BY dateProduced DESC limit 1")
    fun getLatestByProcedure(procedureId: String): Single<ResumePhaseData>

    @Query ("SELECT * FROM resume_phase_data_table WHERE phaseId = :phaseId AND mode = :mode  ORDER BY dateProduced DESC limit 1")
    fun getLatestByPhaseAndMode(phaseId: String, mode: LaunchMode): Single<ResumePhaseData>

    @Query ("DELETE FROM resume_phase_data_table WHERE phaseId = :phaseId AND mode = :mode ")
    fun deleteByPhaseAndMode(phaseId: String, mode: LaunchMode)

}
