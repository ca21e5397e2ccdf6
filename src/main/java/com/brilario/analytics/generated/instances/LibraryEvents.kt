package com.brilario.analytics.generated.instances

/**
 * The library page events callers reach under LibraryEvents. Each event reports what the event it names reports.
 */
object LibraryEvents {
    class LibraryFilterMenuEvent : TrackedEvent by InteractionEvent.LibrarySpecialtyProcedureFilter()
    class LibraryProcedureBackEvent : TrackedEvent by InteractionEvent.LibrarySpecialtyProcedureBack()
    class LibraryProcedureCellEvent(label: String?, itemId: String?, itemName: String?) :
        TrackedEvent by InteractionEvent.LibrarySpecialtyProcedureCell(label, itemId, itemName)
}
