/*
 * Records leaving a single learning objective as an analytics event with procedure, phase,
 * objective, its order and a duration. Each read of properties builds a new map, so changes a
 * caller makes to one map do not reach later reads.
 */
package com.brilario.analytics.generated.instances

class ExitLearnObjectiveEvent(
    val procedureId: String?,
    val phaseId: String?,
    val objectiveId: String?,
    val objectiveOrder: String?,
    val duration: String?,
) : TrackedEvent {
    override val type: String = "exit_learn_objective"
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null

    val destinations: List<String> = DEFAULT_DESTINATIONS

    companion object {
        /**
         * Unlike the step and learn exits, this list has no answers entry, so the event names
         * three destinations.
         */
        val DEFAULT_DESTINATIONS: List<String> = listOf(
            "pinpoint",
            "test",
            "console"
        )
    }

    override val tags: List<String> get() = destinations
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                procedureId?.let { put("procedure_id", it) }
                phaseId?.let { put("phase_id", it) }
                objectiveId?.let { put("objective_id", it) }
                objectiveOrder?.let { put("objective_order", it) }
                // Duration passes through as the string given; with procedureId "p1" and
                // everything else null, the map holds only type and procedure_id.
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
