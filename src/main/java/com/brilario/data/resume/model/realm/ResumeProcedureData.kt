package com.brilario.data.resume.model.realm

import io.realm.RealmObject

/**
 * Realm needs an open class with a no-argument constructor to build managed instances.
 */
open class ResumeProcedureData() : RealmObject() {

    constructor(userId: String,
                procedureId: String,
                pushedSuccessfully: Boolean,
                lastVisitedPhaseId: String,
                lastVisitedStepId: Int,
                dateProduced: String) : this() {
        this.userId = userId
        this.procedureId = procedureId
        this.pushedSuccessfully = pushedSuccessfully
        this.lastVisitedPhaseId = lastVisitedPhaseId
        // The parameter lastVisitedStepId fills lastVisitedStepOrderWithinPhase.
        this.lastVisitedStepOrderWithinPhase = lastVisitedStepId
        this.dateProduced = dateProduced
    }

    var userId: String = ""
    var procedureId: String = ""
    var pushedSuccessfully: Boolean = false
    var lastVisitedPhaseId: String = ""
    /**
     * This default stays -1 until it is set. The secondary constructor always overwrites it.
     */
    var lastVisitedStepOrderWithinPhase: Int = -1
    var dateProduced: String = ""

    /**
     * Equality covers all six persisted fields, so two records differing only in dateProduced are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResumeProcedureData

        if (userId != other.userId) return false
        if (procedureId != other.procedureId) return false
        if (pushedSuccessfully != other.pushedSuccessfully) return false
        if (lastVisitedPhaseId != other.lastVisitedPhaseId) return false
        if (lastVisitedStepOrderWithinPhase != other.lastVisitedStepOrderWithinPhase) return false
        if (dateProduced != other.dateProduced) return false

        return true
    }

    /**
     * Hashes the same six fields as equals, in the same order, with multiplier 31. Int overflow
     * wraps silently.
     */
    override fun hashCode(): Int {
        return 31 * (31 * (31 * (31 * (31 * userId.hashCode() + procedureId.hashCode()) + pushedSuccessfully.hashCode()) + lastVisitedPhaseId.hashCode()) + lastVisitedStepOrderWithinPhase) + dateProduced.hashCode()
    }
}
