package com.brilario.analytics.generated.instances

/**
 * The library filter menus callers reach under LibraryFilterEvents. Each event reports what the event it names reports.
 */
object LibraryFilterEvents {
    class LibraryProcedureOpenFilterMenuEvent : TrackedEvent by AnalyticsEvent.LibraryProcedurePageOpenFilterMenu()
    class LibrarySpecialtyOpenFilterMenuEvent : TrackedEvent by AnalyticsEvent.LibrarySpecialtyPageOpenFilterMenu()
}
