package com.brilario.core.firebase

/** Screens whose views are recorded for crash reports. */
enum class ScreenName { CREATE_ACCOUNT }

/** Records the screen the user is on as a crash-report breadcrumb. */
object ScreenTracker {
    fun recordScreen(screen: ScreenName) = EventLogger.logBreadcrumb("Screen: ${screen.name}")
}
