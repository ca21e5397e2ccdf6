/*
 * Packages the exit from a learn step as a tracking event, turning constructor values and fixed
 * fields into entries of a property map under a constant type name and a shared tag list. The map
 * is rebuilt on each read of properties, and each nullable value is added only when non-null, so
 * an event built with all nulls carries just the type entry.
 */
package com.brilario.analytics.generated.instances

class ExitLearnStepEvent(
        private val procedureId: String?,
        private val phaseId: String?,
        private val objectiveId: String?,
        private val objectiveOrder: String?,
        private val stepId: String?,
        private val stepOrder: String?,
        private val duration: String?
) :
        TrackedEvent {
    private val userId: String? = null
    private val profession: String? = null
    private val professionStatus: String? = null
    private val specialties: Array<String?>? = null
    private val subspecialties: Array<String?>? = null
    private val version: String? = null
    private val buckets: String? = null

    override val tags: List<String> get() = DEFAULT_TAGS

    /**
     * HashMap keeps no insertion order, so the order of the puts below does not decide the order
     * in which keys are read back.
     */
    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            // Matches type, so the same name is sent both as a property and as the event
            // type.
            put("type", "exit_learn_step")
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
            duration?.let { put("duration", it) }
            buckets?.let { put("buckets", it) }
        }
    }

    override val type: String get() = "exit_learn_step"

    companion object {
        /**
         * One list held by the companion, so every instance returns the same object from tags.
         */
        private val DEFAULT_TAGS: List<String> =
                mutableListOf("pinpoint", "answers", "test", "console")
    }
}
