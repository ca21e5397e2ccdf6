package com.brilario.analytics.generated.instances

/**
 * The buttons of the automatic share add user page callers reach under AnalyticsButtonEvents. Each event reports what the event it names reports.
 */
object AnalyticsButtonEvents {
    class BackButton(pageName: String?) : AnalyticsEvent2 by AnalyticsEvents.BackButton(pageName)
    class EditButtonEvent : AnalyticsEvent2 by TrackingEvent.AutomaticShareCanEdit()
    class ViewButtonEvent : AnalyticsEvent2 by TrackingEvent.AutomaticShareViewOnly()
}
