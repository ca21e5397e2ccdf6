/*
 * Reports a learner entering a learning step as an analytics event. The six constructor values
 * place the step within a procedure, phase and objective. The properties getter copies them and
 * the profile fields into a map under snake_case keys. Nothing is cached, so each read of
 * properties builds a fresh map, while tags returns the one shared destination list.
 */
package com.brilario.analytics.generated.instances

class EnterLearnStepEvent(
    val procedureId: String?,
    val phaseId: String?,
    val objectiveId: String?,
    val objectiveOrder: String?,
    val stepId: String?,
    val stepOrder: String?
) : TrackedEvent {
    val userId: String? = null
    val profession: String? = null
    val professionStatus: String? = null
    val specialties: Array<String>? = null
    val subspecialties: Array<String>? = null
    val version: String? = null
    val buckets: String? = null

    override val type: String get() = "enter_learn_step"
    override val tags: List<String> get() = DESTINATIONS

    /**
     * Worked example: if only procedureId = "p1" is non-null, the result is
     * {type=enter_learn_step, procedure_id=p1}. The "type" entry is always present because type is
     * a non-null constant.
     */
    override val properties: Map<String, Any> get() {
        val props = mutableMapOf<String, Any?>(
            "type" to type,
        )
        props["procedure_id"] = procedureId
        props["phase_id"] = phaseId
        props["objective_id"] = objectiveId
        props["objective_order"] = objectiveOrder
        props["step_id"] = stepId
        props["step_order"] = stepOrder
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
