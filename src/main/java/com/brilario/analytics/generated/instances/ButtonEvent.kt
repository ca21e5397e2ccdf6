package com.brilario.analytics.generated.instances

/**
 * The back taps callers reach under ButtonEvent. Each event reports what the event it names reports.
 */
object ButtonEvent {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
}
