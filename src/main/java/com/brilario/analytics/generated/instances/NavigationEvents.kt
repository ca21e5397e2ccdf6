package com.brilario.analytics.generated.instances

/**
 * The back taps callers reach under NavigationEvents. Each event reports what the event it names reports.
 */
object NavigationEvents {
    class BackPressed(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
}
