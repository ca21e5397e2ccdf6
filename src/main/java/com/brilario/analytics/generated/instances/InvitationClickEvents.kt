package com.brilario.analytics.generated.instances

/**
 * The invitation buttons callers reach under InvitationClickEvents. Each event reports what the event it names reports.
 */
object InvitationClickEvents {
    class AcceptInviteButtonEvent : TrackedEvent by TrackingEvent.AcceptInviteButton()
    class ConfirmDeclineInviteEvent : TrackedEvent by InteractionEvent.ConfirmDeclineInviteButton()
}
