package com.brilario.analytics.generated.instances

/**
 * The buttons of the automatic share add user page callers reach under AnalyticsButtonEvents. Each event reports what the event it names reports.
 */
object AnalyticsButtonEvents {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    class EditButtonEvent : TrackedEvent by TrackingEvent.AutomaticShareCanEdit()
    class ViewButtonEvent : TrackedEvent by TrackingEvent.AutomaticShareViewOnly()
}
