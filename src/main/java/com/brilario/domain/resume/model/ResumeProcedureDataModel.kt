/*
 * Holds a user's place in a procedure as a serializable value with field-by-field equality,
 * hashing and a readable text form. Every constructor parameter has a default (an empty string,
 * false, or -1), so an instance can be built with no arguments and filled in later through the
 * mutable fields.
 */
package com.brilario.domain.resume.model

import java.io.Serializable

class ResumeProcedureDataModel(
        var userId: String = "",
        var procedureId: String = "",
        var pushedSuccessfully: Boolean = false,
        var lastVisitedPhaseId: String = "",
        var lastVisitedStepOrderWithinPhase: Int = -1,
        var dateProduced: String = ""
) : Serializable {

    /**
     * Two instances are equal only when all six fields match, and the check stops at the first
     * field that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ResumeProcedureDataModel)
            return false

        // Compare all data members at the same order that they are set.
        return userId == other.userId
                && procedureId == other.procedureId
                && pushedSuccessfully == other.pushedSuccessfully
                && lastVisitedPhaseId == other.lastVisitedPhaseId
                && lastVisitedStepOrderWithinPhase == other.lastVisitedStepOrderWithinPhase
                && dateProduced == other.dateProduced
    }

    /**
     * Folds the same six fields that equals checks, each step multiplying by 31, so equal
     * instances get equal hashes. The Boolean adds 1 or 0, and the Int adds itself. Because the
     * fields are var, changing one after the object is put in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + procedureId.hashCode()
        result = 31 * result + (if (pushedSuccessfully) 1 else 0)
        result = 31 * result + lastVisitedPhaseId.hashCode()
        result = 31 * result + lastVisitedStepOrderWithinPhase
        result = 31 * result + dateProduced.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResumeProcedureDataModel(userId=$userId, procedureId=$procedureId, pushedSuccessfully=$pushedSuccessfully, lastVisitedPhaseId=$lastVisitedPhaseId, lastVisitedStepOrderWithinPhase=$lastVisitedStepOrderWithinPhase, dateProduced=$dateProduced)"
    }
}
