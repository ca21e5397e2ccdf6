package com.brilario.analytics.generated.instances

/**
 * The library filter menus callers reach under LibraryAnalyticsEvents. Each event reports what the event it names reports.
 */
object LibraryAnalyticsEvents {
    class LibraryProcedureOpenFilterMenuEvent : TrackedEvent by AnalyticsEvent.LibraryProcedurePageOpenFilterMenu()
    class LibrarySpecialtyOpenFilterMenuEvent : TrackedEvent by AnalyticsEvent.LibrarySpecialtyPageOpenFilterMenu()
}
