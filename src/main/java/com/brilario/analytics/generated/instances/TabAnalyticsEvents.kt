package com.brilario.analytics.generated.instances

/**
 * The library tabs callers reach under TabAnalyticsEvents. Each event reports what the event it names reports.
 */
object TabAnalyticsEvents {
    class ProcedurePageTabLibraryEvent : TapAnalyticsEvent.Tap("library_page", "library_page_procedure_tab", "procedures")
    class SpecialtiesListPageTabLibraryEvent :
        TapAnalyticsEvent.Tap("library_page", "library_page_specialty_tab", "specialties")
}
