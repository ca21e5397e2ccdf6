/*
 * Records selecting a draggable step within a procedure phase; properties always holds type, plus
 * procedure_id and phase_id when those are non-null, and is built anew on each read.
 */
package com.brilario.analytics.generated.instances

class SelectDraggableStepEvent(
  val procedureId: String?,
  val phaseId: String?,
) : TrackedEvent {
  override val type: String = "select_draggable_step"
  override val tags: List<String> = DESTINATIONS
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      init {
        put("type", this@SelectDraggableStepEvent.type)
        procedureId?.let { put("procedure_id", it) }
        phaseId?.let { put("phase_id", it) }
      }
    }

  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
  }
}
