package com.brilario.analytics.generated.instances

/**
 * The accept result callers reach under AcceptInvitationEvents. Each event reports what the event it names reports.
 */
object AcceptInvitationEvents {
    /** An invitation accepted in the app, the counterpart of DeclineInviteEvent's decline_invite. */
    class Succeeded : TrackedEvent {
        override val type: String = "accept_invite"
        override val tags: List<String> = AnalyticsEvents.DEFAULT_DESTINATIONS
        override val properties: Map<String, Any>
            get() = eventProperties(type, "invite_source" to "in-app")
    }
}
