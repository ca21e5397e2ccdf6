/*
 * Reports leaving one step of a summative flow as a tracking event, adding the answer given there
 * to the procedure, phase, objective and step position. Each read of properties builds a new
 * HashMap from the non-null values, tags come from one companion-held list, and type is a constant
 * that also fills the "type" entry.
 */
package com.brilario.analytics.generated.instances

class ExitSummativeStepEvent(
        private val procedureId: String?,
        private val phaseId: String?,
        private val objectiveId: String?,
        private val objectiveOrder: String?,
        private val stepId: String?,
        private val stepOrder: String?,
        private val duration: String?,
        private val correctAnswerId: String?,
        private val selectedAnswerId: String?,
        private val answerCorrect: Boolean?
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

    override val properties: Map<String, Any> get() = object : HashMap<String, Any>() {
        init {
            put("type", "exit_summative_step")
            procedureId?.let { put("procedure_id", it) }
            phaseId?.let { put("phase_id", it) }
            objectiveId?.let { put("objective_id", it) }
            objectiveOrder?.let { put("objective_order", it) }
            stepId?.let { put("step_id", it) }
            stepOrder?.let { put("step_order", it) }
            duration?.let { put("duration", it) }
            // Both answer ids are sent as given, and nothing here compares them: answer_correct
            // carries the value passed in by the caller.
            correctAnswerId?.let { put("correct_answer_id", it) }
            selectedAnswerId?.let { put("selected_answer_id", it) }
            // The only value put as a Boolean rather than a String, so answer_correct reads back
            // as true or false, and the key is missing when the value is null.
            answerCorrect?.let { put("answer_correct", it) }
            userId?.let { put("user_id", it) }
            profession?.let { put("profession", it) }
            professionStatus?.let { put("profession_status", it) }
            specialties?.let { put("specialties", it) }
            subspecialties?.let { put("subspecialties", it) }
            version?.let { put("version", it) }
            buckets?.let { put("buckets", it) }
        }
    }

    override val type: String get() = "exit_summative_step"

    companion object {
        private val DEFAULT_TAGS: List<String> =
                mutableListOf("pinpoint", "answers", "test", "console")
    }
}
