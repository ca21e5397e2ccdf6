/*
 * Reports leaving one objective of a summative flow as a tracking event keyed by procedure, phase
 * and objective, with a duration. Its type name is a fixed constant and its tags a companion-held
 * list. Its property map is built anew on each read of properties from whichever values are
 * non-null.
 */
package com.brilario.analytics.generated.instances

class ExitSummativeObjectiveEvent(
        private val procedureId: String?,
        private val phaseId: String?,
        private val objectiveId: String?,
        private val objectiveOrder: String?,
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
     * With only procedureId "p1" and duration "30" set, the map holds type, procedure_id=p1 and
     * duration=30; the other keys are absent, not null.
     */
    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", "exit_summative_objective")
            procedureId?.let { put("procedure_id", it) }
            phaseId?.let { put("phase_id", it) }
            objectiveId?.let { put("objective_id", it) }
            objectiveOrder?.let { put("objective_order", it) }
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

    override val type: String get() = "exit_summative_objective"

    companion object {
        /**
         * Unlike the step and assessment exit events, this list has no answers tag.
         */
        private val DEFAULT_TAGS: List<String> = mutableListOf("pinpoint", "test", "console")
    }
}
