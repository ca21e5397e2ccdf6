package com.brilario.analytics.generated.instances

/**
 * The decline result callers reach under DeclineInvitationEvents. Each event reports what the event it names reports.
 */
object DeclineInvitationEvents {
    class Succeeded : TrackedEvent by DeclineInviteEvent.DeclineInviteDefaultEvent()
}
