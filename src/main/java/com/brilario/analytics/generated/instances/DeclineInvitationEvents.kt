package com.brilario.analytics.generated.instances

/**
 * The decline result callers reach under DeclineInvitationEvents. Each event reports what the event it names reports.
 */
object DeclineInvitationEvents {
    class Succeeded : AnalyticsEvent2 by DeclineInviteEvent.DeclineInviteDefaultEvent()
}
