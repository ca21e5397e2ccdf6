/*
 * Describes the invite-decline analytics event, which is tagged only with the pinpoint
 * destination. The nested InAppDeclineInviteEvent takes no arguments and fixes every field. The
 * base class casts itself to that subclass to read the fields, then flattens the non-null ones
 * into a snake_case property map after a type entry. A fresh map is built on every read of
 * properties.
 */
package com.brilario.analytics.generated.instances

abstract class DeclineInviteEvent2 : TrackedEvent {
    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint")
    }

    class InAppDeclineInviteEvent : DeclineInviteEvent2() {
        /**
         * Declared with a non-null default, so page_name is written into every map built from this
         * event.
         */
        val pageName: String? = ""
        val userId: String? = null
        val profession: String? = null
        val professionStatus: String? = null
        val specialties: Array<String>? = null
        val subspecialties: Array<String>? = null
        val controlAssumed: Boolean? = null
        val eventTimestamp: String? = null
        val appName: String? = null
        val utmSource: String? = null
        val utmCampaign: String? = null
        val utmTerm: String? = null
        val utmContent: String? = null
        val utmMedium: String? = null
        val inviteType: String? = null
        /**
         * Non-null, so every map built from this event carries invite_source=in-app.
         */
        val inviteSource: String? = "in-app"

        override val eventType: String = "decline_invite"
    }

    abstract val eventType: String

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            put("type", this@DeclineInviteEvent2.eventType)
            // The cast ties serialization to InAppDeclineInviteEvent; an instance of another
            // subclass would throw ClassCastException when properties is read.
            val event = this@DeclineInviteEvent2 as InAppDeclineInviteEvent
            event.pageName?.let { v -> put("page_name", v) }
            event.userId?.let { v -> put("user_id", v) }
            event.profession?.let { v -> put("profession", v) }
            event.professionStatus?.let { v -> put("profession_status", v) }
            event.specialties?.let { v -> put("specialties", v) }
            event.subspecialties?.let { v -> put("subspecialties", v) }
            // Boolean and array values go into the map unchanged, each under its snake_case key.
            event.controlAssumed?.let { v -> put("control_assumed", v) }
            event.eventTimestamp?.let { v -> put("event_timestamp", v) }
            event.appName?.let { v -> put("app_name", v) }
            event.utmSource?.let { v -> put("utm_source", v) }
            event.utmCampaign?.let { v -> put("utm_campaign", v) }
            event.utmTerm?.let { v -> put("utm_term", v) }
            event.utmContent?.let { v -> put("utm_content", v) }
            event.utmMedium?.let { v -> put("utm_medium", v) }
            event.inviteType?.let { v -> put("invite_type", v) }
            event.inviteSource?.let { v -> put("invite_source", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = eventType
}
