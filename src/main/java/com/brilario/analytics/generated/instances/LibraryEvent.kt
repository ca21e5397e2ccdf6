package com.brilario.analytics.generated.instances

/** The library procedure cell callers reach under LibraryEvent. */
object LibraryEvent {
    class LibraryProcedureCellEvent(action: String?, procedureId: String?) :
        TrackedEvent by AnalyticsEvent.LibraryProcedurePageCell(action, procedureId)
}
