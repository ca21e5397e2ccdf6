/*
 * Reports entry into a summative assessment, along with the procedure, phase, and the objective
 * and step where it starts, each with its order. properties copies every field under its
 * snake_case key into a mutable map, strips the null entries and returns a new HashMap, so key
 * order is not kept. tags points at the companion's four-entry destination list.
 */
package com.brilario.analytics.generated.instances

class EnterSummativeAssessmentEvent(
    val procedureId: String?,
    val phaseId: String?,
    val startObjectiveId: String?,
    val startObjectiveOrder: String?,
    val startStepId: String?,
    val startStepOrder: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null

    override val type: String get() = "enter_summative_assessment"
    override val tags: List<String> get() = DESTINATIONS

    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["procedure_id"] = procedureId
        props["phase_id"] = phaseId
        // These keys carry a start_ prefix, unlike the plain objective_id and step_id keys written
        // by the learn-step event.
        props["start_objective_id"] = startObjectiveId
        props["start_objective_order"] = startObjectiveOrder
        props["start_step_id"] = startStepId
        props["start_step_order"] = startStepOrder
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
        val DESTINATIONS: List<String> = listOf("pinpoint", "answers", "test", "console")
    }
}
