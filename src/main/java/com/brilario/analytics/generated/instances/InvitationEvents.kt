package com.brilario.analytics.generated.instances

/**
 * The invitation buttons callers reach under InvitationEvents. Each event reports what the event it names reports.
 */
object InvitationEvents {
    /** The tap that opens the decline dialog, on the page the invitation card sits on. */
    class DeclineInviteButton : TapAnalyticsEvent.Tap("", "decline_invite_button", "Decline Invite Button")
}
