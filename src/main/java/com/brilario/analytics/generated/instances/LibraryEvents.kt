package com.brilario.analytics.generated.instances

/**
 * The library page events callers reach under LibraryEvents. Each event reports what the event it names reports.
 */
object LibraryEvents {
    class LibraryFilterMenuEvent : AnalyticsEvent2 by InteractionEvent.LibrarySpecialtyProcedureFilter()
    class LibraryProcedureBackEvent : AnalyticsEvent2 by InteractionEvent.LibrarySpecialtyProcedureBack()
    class LibraryProcedureCellEvent(label: String?, itemId: String?, itemName: String?) :
        AnalyticsEvent2 by InteractionEvent.LibrarySpecialtyProcedureCell(label, itemId, itemName)
}
