package com.brilario.analytics.generated.instances

/**
 * The invitation buttons callers reach under InvitationAnalyticsEvents. Each event reports what the event it names reports.
 */
object InvitationAnalyticsEvents {
    class ButtonTapEvent : TrackedEvent by TrackingEvent.AcceptInviteButton()
    class DeclineInviteButton : TrackedEvent by InvitationEvents.DeclineInviteButton()
}
