/*
 * Turns entry into a step into an analytics event. The constructor gives the procedure, phase,
 * objective and step. Nullable fields on the class add user context. Each read of properties
 * builds a fresh map with the fixed type and only the non-null values, under snake_case keys. Tags
 * come from destinations, which defaults to one shared list.
 */
package com.brilario.analytics.generated.instances

class EnterSummativeStepEvent(
    val procedureId: String?,
    val phaseId: String?,
    val objectiveId: String?,
    val objectiveOrder: String?,
    val stepId: String?,
    val stepOrder: String?,
) : TrackedEvent {
    override val type: String = "enter_summative_step"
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
         * Held by the companion, so every instance reports these same four destination names.
         */
        val DEFAULT_DESTINATIONS: List<String> = listOf(
            "pinpoint",
            "answers",
            "test",
            "console"
        )
    }

    override val tags: List<String> get() = destinations
    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                // Each value is added only when non-null: stepId "s1" with stepOrder null gives a
                // step_id key but no step_order key.
                procedureId?.let { put("procedure_id", it) }
                phaseId?.let { put("phase_id", it) }
                objectiveId?.let { put("objective_id", it) }
                objectiveOrder?.let { put("objective_order", it) }
                stepId?.let { put("step_id", it) }
                stepOrder?.let { put("step_order", it) }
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
