package com.brilario.analytics.generated.instances

/**
 * The invitation results callers reach under InvitationResultEvents. Each event reports what the event it names reports.
 */
object InvitationResultEvents {
    class InAppDeclineInviteEvent : TrackedEvent by DeclineInviteEvent2.InAppDeclineInviteEvent()
}
