package com.brilario.analytics.generated.instances

/**
 * The invitation buttons callers reach under InvitationClickEvents. Each event reports what the event it names reports.
 */
object InvitationClickEvents {
    class AcceptInviteButtonEvent : AnalyticsEvent2 by TrackingEvent.AcceptInviteButton()
    class ConfirmDeclineInviteEvent : AnalyticsEvent2 by InteractionEvent.ConfirmDeclineInviteButton()
}
