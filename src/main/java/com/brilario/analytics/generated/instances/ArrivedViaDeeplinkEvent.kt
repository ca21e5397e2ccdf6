/*
 * Describes the analytics event raised when the app is reached through a deeplink. The nested
 * DeeplinkArrivedEvent takes the UI element value and fixes the other fields. The base class turns
 * those fields into a key/value property map, reports eventType as type, and tags the event with
 * four destination names. Each read of properties builds a new map.
 */
package com.brilario.analytics.generated.instances

abstract class ArrivedViaDeeplinkEvent : TrackedEvent {
    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "answers", "test", "console")
    }

    class DeeplinkArrivedEvent(
        val uiElementValue: String?
    ) : ArrivedViaDeeplinkEvent() {
        override val eventType: String = "arrived_via_deeplink"
        val uiElementName: String? = "deeplink"
        val userId: String? = null
        val profession: String? = null
        val professionStatus: String? = null
        val specialties: Array<String>? = null
        val subspecialties: Array<String>? = null
    }

    abstract val eventType: String

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            put("type", this@ArrivedViaDeeplinkEvent.eventType)
            // The getter reads the subclass fields through this cast, so it serves
            // DeeplinkArrivedEvent instances; an instance of any other subclass would throw
            // ClassCastException here.
            val event = this@ArrivedViaDeeplinkEvent as DeeplinkArrivedEvent
            event.uiElementName?.let { v -> put("ui_element_name", v) }
            event.uiElementValue?.let { v -> put("ui_element_value", v) }
            event.userId?.let { v -> put("user_id", v) }
            event.profession?.let { v -> put("profession", v) }
            event.professionStatus?.let { v -> put("profession_status", v) }
            event.specialties?.let { v -> put("specialties", v) }
            event.subspecialties?.let { v -> put("subspecialties", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = eventType
}
