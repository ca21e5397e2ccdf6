package com.brilario.analytics.generated.instances

/**
 * The screens callers reach under ScreenViews. Each event reports what the event it names reports.
 */
object ScreenViews {
    class VideoScreen : AnalyticsEvents.Screen("video_page")
}
