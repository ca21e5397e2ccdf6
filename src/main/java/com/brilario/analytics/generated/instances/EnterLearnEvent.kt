/*
 * Records entering learn mode for a procedure and phase, with the starting objective and step
 * given as ids and orders. The properties getter builds a new HashMap on every read, always
 * holding type plus one snake_case key per non-null field. Its destination tags include answers,
 * which the objective-level event leaves out.
 */
package com.brilario.analytics.generated.instances

class EnterLearnEvent(
  val procedureId: String?,
  val phaseId: String?,
  val startObjectiveId: String?,
  val startObjectiveOrder: String?,
  val startStepId: String?,
  val startStepOrder: String?,
) : TrackedEvent {
  override val type: String = "enter_learn"
  val userId: String? = null
  val profession: String? = null
  val professionStatus: String? = null
  val specialties: Array<String>? = null
  val subspecialties: Array<String>? = null
  val version: String? = null
  val buckets: String? = null
  override val tags: List<String> = DESTINATIONS
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      init {
        // For example EnterLearnEvent("p", null, null, null, "s", null) yields the keys type,
        // procedure_id and start_step_id only.
        put("type", this@EnterLearnEvent.type)
        procedureId?.let { put("procedure_id", it) }
        phaseId?.let { put("phase_id", it) }
        startObjectiveId?.let { put("start_objective_id", it) }
        startObjectiveOrder?.let { put("start_objective_order", it) }
        startStepId?.let { put("start_step_id", it) }
        startStepOrder?.let { put("start_step_order", it) }
        userId?.let { put("user_id", it) }
        profession?.let { put("profession", it) }
        professionStatus?.let { put("profession_status", it) }
        specialties?.let { put("specialties", it) }
        subspecialties?.let { put("subspecialties", it) }
        version?.let { put("version", it) }
        buckets?.let { put("buckets", it) }
      }
    }

  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "answers", "test", "console")
  }
}
