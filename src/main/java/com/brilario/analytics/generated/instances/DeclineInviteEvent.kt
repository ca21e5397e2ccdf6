/*
 * Defines a decline-invite tracked event whose properties map is rebuilt on each read from the
 * fields of DeclineInviteDefaultEvent, its one concrete subclass here. The base getter supplies
 * "type" and copies each non-null subclass field under its snake_case key. The subclass fixes
 * every field, so every instance produces the same map.
 */
package com.brilario.analytics.generated.instances

abstract class DeclineInviteEvent : TrackedEvent {
    override val tags = DEFAULT_DESTINATIONS
    val eventType = "decline_invite"

    override val properties: Map<String, Any>
        get() = object : HashMap<String, Any>() {
            init {
                put("type", type)
                (this@DeclineInviteEvent as DeclineInviteDefaultEvent).let {
                    // pageName defaults to an empty string rather than null, so "page_name" is
                    // always present and holds an empty string.
                    if (it.pageName != null) {
                        put("page_name", it.pageName)
                    }
                    if (it.userId != null) {
                        put("user_id", it.userId)
                    }
                    if (it.profession != null) {
                        put("profession", it.profession)
                    }
                    if (it.professionStatus != null) {
                        put("profession_status", it.professionStatus)
                    }
                    // Arrays go into the map as array objects, not as lists or joined strings.
                    if (it.specialties != null) {
                        put("specialties", it.specialties)
                    }
                    if (it.subspecialties != null) {
                        put("subspecialties", it.subspecialties)
                    }
                    if (it.controlAssumed != null) {
                        put("control_assumed", it.controlAssumed)
                    }
                    if (it.eventTimestamp != null) {
                        put("event_timestamp", it.eventTimestamp)
                    }
                    if (it.appName != null) {
                        put("app_name", it.appName)
                    }
                    if (it.utmSource != null) {
                        put("utm_source", it.utmSource)
                    }
                    if (it.utmCampaign != null) {
                        put("utm_campaign", it.utmCampaign)
                    }
                    if (it.utmTerm != null) {
                        put("utm_term", it.utmTerm)
                    }
                    if (it.utmContent != null) {
                        put("utm_content", it.utmContent)
                    }
                    if (it.utmMedium != null) {
                        put("utm_medium", it.utmMedium)
                    }
                    if (it.inviteType != null) {
                        put("invite_type", it.inviteType)
                    }
                    if (it.inviteSource != null) {
                        put("invite_source", it.inviteSource)
                    }
                }
            }
        }

    companion object {
        /**
         * The lone destination "pinpoint" matches TrackerType.PINPOINT, so only that tracker
         * receives this event.
         */
        val DEFAULT_DESTINATIONS = listOf("pinpoint")
    }

    /**
     * Returns eventType, so every instance reports "decline_invite".
     */
    override val type: String get() = eventType

    /**
     * All fields are fixed and the class takes no parameters. For example, its properties come out
     * as type "decline_invite", page_name "" and invite_source "in-app", with every other key
     * absent.
     */
    class DeclineInviteDefaultEvent : DeclineInviteEvent() {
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
        val inviteSource: String? = "in-app"
    }
}
