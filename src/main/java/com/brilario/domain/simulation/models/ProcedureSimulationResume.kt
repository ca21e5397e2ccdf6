/*
 * Holds the same six resume fields as a value object, with the same equality, hashing and text
 * form. Only the step order can be read and written from outside; the other fields are private. A
 * private no-argument constructor fills in the same defaults the resume model uses.
 */
package com.brilario.domain.simulation.models

class ProcedureSimulationResume(private var userId: String,
                                private var procedureId: String,
                                private var pushedSuccessfully: Boolean,
                                private var lastVisitedPhaseId: String,
                                var lastVisitedStepOrderWithinPhase: Int,
                                private var dateProduced: String) {
    /**
     * Delegates to the primary constructor with -1 as the step order, so an instance built this
     * way equals one built with those six values passed explicitly.
     */
    private constructor() : this("", "", false,
            "", -1, "")

    /**
     * Reads the other instance's private fields directly, which Kotlin allows inside the same
     * class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ProcedureSimulationResume)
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
     * Uses the same 31-based fold as the resume model, so instances of the two classes with
     * matching fields get the same hash, though equals still rejects any comparison across the two
     * types.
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
        return "ProcedureSimulationResume(userId=$userId, procedureId=$procedureId, pushedSuccessfully=$pushedSuccessfully, lastVisitedPhaseId=$lastVisitedPhaseId, lastVisitedStepOrderWithinPhase=$lastVisitedStepOrderWithinPhase, dateProduced=$dateProduced)"
    }
}
