package com.brilario.analytics.generated.instances

/**
 * The back taps callers reach under ActionEvents. Each event reports what the event it names reports.
 */
object ActionEvents {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
}
