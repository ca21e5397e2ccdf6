/*
 * Stores one resume record in Realm: the user and procedure it belongs to, whether it has been
 * pushed, the last phase and step visited, and when it was produced. The mappers build it through
 * the six-argument constructor, which runs the no-argument one first, so the field defaults and
 * init block are done before any value is set. Equality and hashing compare all six values.
 */
package com.brilario.data.resume.model.realm

import io.realm.RealmObject
import io.realm.com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface
import io.realm.internal.RealmObjectProxy

/**
 * Realm needs a no-argument constructor, which the empty primary one provides, and the class is
 * open so a proxy can subclass it.
 */
open class ResumeProcedureData() : RealmObject(), com_brilario_data_resume_model_realm_ResumeProcedureDataRealmProxyInterface {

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
        // The parameter is named lastVisitedStepId but fills lastVisitedStepOrderWithinPhase, so
        // callers must pass the step order here.
        this.lastVisitedStepOrderWithinPhase = lastVisitedStepId
        this.dateProduced = dateProduced
    }

    /**
     * The properties read and write Realm's fields through the realmGet$/realmSet$ accessors, which
     * Realm's proxy of a stored object overrides (the form Realm's bytecode transformer gives a model).
     */
    private var userIdField: String = ""
    /**
     * Until a setter runs, an unmanaged object reports an empty string for each text value, false
     * for pushed and -1 for the step order.
     */
    private var procedureIdField: String = ""
    private var pushedSuccessfullyField: Boolean = false
    private var lastVisitedPhaseIdField: String = ""
    private var lastVisitedStepOrderWithinPhaseField: Int = -1
    private var dateProducedField: String = ""

    init {
        // A stored object's proxy takes its Realm context while it is built.
        if (this is RealmObjectProxy) {
            `realm$injectObjectContext`()
        }
    }

    var userId: String
        get() = `realmGet$userId`()
        set(value) = `realmSet$userId`(value)
    var procedureId: String
        get() = `realmGet$procedureId`()
        set(value) = `realmSet$procedureId`(value)
    var pushedSuccessfully: Boolean
        get() = `realmGet$pushedSuccessfully`()
        set(value) = `realmSet$pushedSuccessfully`(value)
    var lastVisitedPhaseId: String
        get() = `realmGet$lastVisitedPhaseId`()
        set(value) = `realmSet$lastVisitedPhaseId`(value)
    var lastVisitedStepOrderWithinPhase: Int
        get() = `realmGet$lastVisitedStepOrderWithinPhase`()
        set(value) = `realmSet$lastVisitedStepOrderWithinPhase`(value)
    var dateProduced: String
        get() = `realmGet$dateProduced`()
        set(value) = `realmSet$dateProduced`(value)

    override fun `realmGet$userId`(): String = userIdField
    override fun `realmSet$userId`(value: String) { userIdField = value }
    override fun `realmGet$procedureId`(): String = procedureIdField
    override fun `realmSet$procedureId`(value: String) { procedureIdField = value }
    override fun `realmGet$pushedSuccessfully`(): Boolean = pushedSuccessfullyField
    override fun `realmSet$pushedSuccessfully`(value: Boolean) { pushedSuccessfullyField = value }
    override fun `realmGet$lastVisitedPhaseId`(): String = lastVisitedPhaseIdField
    override fun `realmSet$lastVisitedPhaseId`(value: String) { lastVisitedPhaseIdField = value }
    override fun `realmGet$lastVisitedStepOrderWithinPhase`(): Int = lastVisitedStepOrderWithinPhaseField
    override fun `realmSet$lastVisitedStepOrderWithinPhase`(value: Int) { lastVisitedStepOrderWithinPhaseField = value }
    override fun `realmGet$dateProduced`(): String = dateProducedField
    override fun `realmSet$dateProduced`(value: String) { dateProducedField = value }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using is means a subclass instance, such as a Realm
        // proxy, never equals a plain instance holding the same values.
        if (javaClass != other?.javaClass) return false

        other as ResumeProcedureData

        // Values are read through the properties, so each side compares its current accessor
        // results rather than the private fields.
        if (userId != other.userId) return false
        if (procedureId != other.procedureId) return false
        if (pushedSuccessfully != other.pushedSuccessfully) return false
        if (lastVisitedPhaseId != other.lastVisitedPhaseId) return false
        if (lastVisitedStepOrderWithinPhase != other.lastVisitedStepOrderWithinPhase) return false
        if (dateProduced != other.dateProduced) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds h = 31*h + next from userId's hash onward, adding the step order as a raw Int and
        // wrapping on overflow. If every string hashed to 0, with pushed false (1237) and step
        // order 2, this gives 31*(31*(31*1237)+2) = 36,851,529.
        return 31 * (31 * (31 * (31 * (31 * userId.hashCode() + procedureId.hashCode()) + pushedSuccessfully.hashCode()) + lastVisitedPhaseId.hashCode()) + lastVisitedStepOrderWithinPhase) + dateProduced.hashCode()
    }
}
