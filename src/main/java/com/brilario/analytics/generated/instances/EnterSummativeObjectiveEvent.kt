/*
 * Reports a learner entering a summative objective, identified by procedure, phase, objective and
 * the objective's order. properties rebuilds a string-keyed map on every read and drops null
 * values, so consumers see only fields that hold data.
 */
package com.brilario.analytics.generated.instances

class EnterSummativeObjectiveEvent(
    val procedureId: String?,
    val phaseId: String?,
    val objectiveId: String?,
    val objectiveOrder: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null

    override val type: String get() = "enter_summative_objective"
    override val tags: List<String> get() = DESTINATIONS

    /**
     * The !! in the final step cannot fail, because filterValues has already removed every null.
     * That lets the result match the declared non-null Map<String, Any>.
     */
    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["procedure_id"] = procedureId
        props["phase_id"] = phaseId
        props["objective_id"] = objectiveId
        props["objective_order"] = objectiveOrder
        props["user_id"] = userId
        props["profession"] = profession
        props["profession_status"] = professionStatus
        props["specialties"] = specialties
        props["subspecialties"] = subspecialties
        props["version"] = version
        props["buckets"] = buckets
        // Only non-null properties are reported
        return HashMap(props.filterValues { it != null }.mapValues { it.value!! })
    }

    companion object {
        /**
         * Holds three destinations, without the "answers" entry that the learn-step and assessment
         * events include.
         */
        val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    }
}
