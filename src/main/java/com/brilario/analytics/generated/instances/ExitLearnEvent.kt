/*
 * Records leaving a learning flow as an analytics event. The caller passes the procedure, phase,
 * end objective, end step, completion and duration, all as nullable strings. Each read of
 * properties builds a new map from these and the class-level user fields, skipping nulls. Tags
 * expose the shared destinations list.
 */
package com.brilario.analytics.generated.instances

class ExitLearnEvent(
    val procedureId: String?,
    val phaseId: String?,
    val endObjectiveId: String?,
    val endObjectiveOrder: String?,
    val endStepId: String?,
    val endStepOrder: String?,
    val completed: String?,
    val duration: String?,
) : TrackedEvent {
    override val type: String = "exit_learn"
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    /**
     * Stored in the map as the array object itself, not as a list, so consumers of properties
     * receive an Array<String> value.
     */
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null

    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        val DEFAULT_DESTINATIONS: List<String> = listOf(
            "pinpoint",
            "answers",
            "test",
            "console"
        )
    }

    override val tags: List<String> get() = destinations
    /**
     * HashMap does not keep insertion order, so the order of the puts below does not fix the order
     * in which a consumer sees the keys.
     */
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                procedureId?.let { put("procedure_id", it) }
                phaseId?.let { put("phase_id", it) }
                endObjectiveId?.let { put("end_objective_id", it) }
                endObjectiveOrder?.let { put("end_objective_order", it) }
                endStepId?.let { put("end_step_id", it) }
                endStepOrder?.let { put("end_step_order", it) }
                completed?.let { put("completed", it) }
                duration?.let { put("duration", it) }
                userId?.let { put("user_id", it) }
                profession?.let { put("profession", it) }
                professionStatus?.let { put("profession_status", it) }
                specialties?.let { put("specialties", it) }
                subspecialties?.let { put("subspecialties", it) }
                version?.let { put("version", it) }
                buckets?.let { put("buckets", it) }
            }
        }
}
