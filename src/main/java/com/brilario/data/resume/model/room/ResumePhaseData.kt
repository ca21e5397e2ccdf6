package com.brilario.data.resume.model.room

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Inserting with id 0 adds a new row, and reads pick the newest by dateProduced, so older rows
 * stay until deleted.
 */
@Entity(tableName = "resume_phase_data_table")
data class ResumePhaseData (
        /**
         * Id of the phase
         */
        val phaseId: String,

        /**
         * Id of the procedure
         */
        val procedureId: String,

        /**
         * LaunchMode (LEARN, TEST or NONE)
         */
        val mode: LaunchMode,

        /**
         * last step visited by the user
         */
        val lastVisitedStep: Int,

        /**
         * number of right answers given
         *
         */
        val numberOfRightAnswers: Int,

        /**
         * total number of questions
         */
        val numberOfQuestions: Int,

        /**
         * Date in which the record was created
         */
        val dateProduced: Date
){

    /**
     * empty default value, returned when no data could be retrieved
     */
    constructor(): this("","", LaunchMode.NONE,0,0, 0, Date(0))

    /**
     * 0 means not yet stored. The insert sends it through nullif, so SQLite picks the real id.
     */
    @PrimaryKey(autoGenerate = true)
    var id : Int = 0
}
