/*
 * Records entering a single learn objective, identified by procedure, phase, objective id and
 * objective order. Reading properties builds a new map each time, with type always present and the
 * other keys added only for fields that are non-null.
 */
package com.brilario.analytics.generated.instances

class EnterLearnObjectiveEvent(
  val procedureId: String?,
  val phaseId: String?,
  val objectiveId: String?,
  val objectiveOrder: String?,
) : TrackedEvent {
  override val type: String = "enter_learn_objective"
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
        put("type", this@EnterLearnObjectiveEvent.type)
        procedureId?.let { put("procedure_id", it) }
        phaseId?.let { put("phase_id", it) }
        objectiveId?.let { put("objective_id", it) }
        objectiveOrder?.let { put("objective_order", it) }
        userId?.let { put("user_id", it) }
        profession?.let { put("profession", it) }
        professionStatus?.let { put("profession_status", it) }
        // HashMap.put stores the array reference itself as Any, not a list or a joined string, so
        // a consumer of properties must handle Array<String> values.
        specialties?.let { put("specialties", it) }
        subspecialties?.let { put("subspecialties", it) }
        version?.let { put("version", it) }
        buckets?.let { put("buckets", it) }
      }
    }

  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
  }
}
