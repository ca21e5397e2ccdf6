/*
 * Reports leaving a summative assessment as a tracking event, recording where it ended by end
 * objective and end step, plus the score, completion and duration. Values arrive as nullable
 * strings and are put into a fresh property map on each read of properties, with the constant type
 * name both as the "type" entry and as type.
 */
package com.brilario.analytics.generated.instances

class ExitSummativeAssessmentEvent(
        private val procedureId: String?,
        private val phaseId: String?,
        private val endObjectiveId: String?,
        private val endObjectiveOrder: String?,
        private val endStepId: String?,
        private val endStepOrder: String?,
        private val testScore: String?,
        private val completed: String?,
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
     * Each ?.let puts only non-null values, as the Map<String, Any> type requires; testScore "80"
     * with completed null gives test_score=80 and no completed key.
     */
    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", "exit_summative_assessment")
            procedureId?.let { put("procedure_id", it) }
            phaseId?.let { put("phase_id", it) }
            endObjectiveId?.let { put("end_objective_id", it) }
            endObjectiveOrder?.let { put("end_objective_order", it) }
            endStepId?.let { put("end_step_id", it) }
            endStepOrder?.let { put("end_step_order", it) }
            testScore?.let { put("test_score", it) }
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

    override val type: String get() = "exit_summative_assessment"

    companion object {
        /**
         * Shared by all instances through the companion; it includes the answers tag, which the
         * objective-level exit event does not.
         */
        private val DEFAULT_TAGS: List<String> =
                mutableListOf("pinpoint", "answers", "test", "console")
    }
}
