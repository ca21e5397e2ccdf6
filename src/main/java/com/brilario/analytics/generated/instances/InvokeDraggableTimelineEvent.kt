/*
 * Carries a procedure id, phase id and element name as a tracked event. Its properties map is
 * rebuilt on every read, with "type" always set and each constructor value added only when
 * non-null.
 */
package com.brilario.analytics.generated.instances

class InvokeDraggableTimelineEvent(
    val procedureId: String?,
    val phaseId: String?,
    val elementName: String?,
) : TrackedEvent {
    override val tags = DEFAULT_DESTINATIONS

    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                if (procedureId != null) {
                    put("procedure_id", procedureId)
                }
                if (phaseId != null) {
                    put("phase_id", phaseId)
                }
                if (elementName != null) {
                    put("ui_element_name", elementName)
                }
            }
        }

    companion object {
        /**
         * Each of these tags names a TrackerType, so every one can reach a registered tracker.
         */
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "test", "console")
    }

    override val type: String get() = "invoke_draggable_timeline"
}
