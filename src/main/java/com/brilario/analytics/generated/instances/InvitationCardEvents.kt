package com.brilario.analytics.generated.instances

/**
 * The invitation card buttons callers reach under InvitationCardEvents. Each event reports what the event it names reports.
 */
object InvitationCardEvents {
    class AcceptClicked : TrackedEvent by TrackingEvent.AcceptInviteButton()
    class DeclineClicked : TrackedEvent by InvitationEvents.DeclineInviteButton()
}
