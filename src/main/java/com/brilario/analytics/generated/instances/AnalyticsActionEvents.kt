package com.brilario.analytics.generated.instances

/**
 * The actions and screens callers reach under AnalyticsActionEvents. Each event reports what the event it names reports.
 */
object AnalyticsActionEvents {
    class BackButton(pageName: String?) : TrackedEvent by AnalyticsEvents.BackButton(pageName)
    class CpdApplicationConfirmationPage : AnalyticsEvents.Screen("cpd_application_confirmation_page")
}
