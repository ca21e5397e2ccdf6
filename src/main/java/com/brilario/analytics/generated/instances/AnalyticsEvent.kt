package com.brilario.analytics.generated.instances

// Analytics events for the library and error pages; each subclass fixes its screen, element and
// action values and leaves the remaining parameters empty unless given to its constructor.
abstract class AnalyticsEvent : EventParams {
    /**
     * Every instance points at the one list held by the companion, so all events report the same
     * three destination names in the same order.
     */
    val keys: List<String> = sources

    companion object {
        /**
         * Created once with the companion object and read-only through the List type. The order
         * given here is the order `keys` exposes.
         */
        val sources = listOf("pinpoint", "console", "test")
    }

    /**
     * Declared here rather than per subclass, so every event must override both array slots. Every
     * event in this file sets them to null.
     */
    abstract val arrayParams1: Array<String>?
    abstract val arrayParams2: Array<String>?

    class BffPageServerError : AnalyticsEvent() {
        // Inferred as non-null String, which is allowed as an override of a nullable property. A
        // fixed screen is therefore visible as non-null through this class.
        override val screen = "bff_page_server_error"
        override val elementId = "bff_page_error_try_again_button"
        override val action = "try_again"
        // All optional slots are null because this event carries nothing beyond screen, elementId
        // and action.
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        // The only Boolean slot. Null here means the flag is not set, which is different from
        // false.
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * The action and first parameter come from the caller and may be null. They are stored as
     * given, without defaults or checks.
     */
    class LibraryProcedurePageCell(action: String?, param1: String?) : AnalyticsEvent() {
        override val screen = "library_procedure_page"
        override val elementId = "library_procedure_page_cell"
        /**
         * The initializer reads the constructor parameter of the same name. The property is
         * declared String? so a null argument is kept rather than rejected.
         */
        override val action: String? = action
        override val param1: String? = param1
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibraryProcedurePageOpenFilterMenu() : AnalyticsEvent() {
        override val screen = "library_procedure_page"
        /**
         * The same elementId and action appear on the specialty page. Only `screen` tells the two
         * open-filter events apart, so it must stay distinct.
         */
        override val elementId = "open_filter_menu"
        override val action = "open_filter_menu"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibraryProcedurePageClearFilters() : AnalyticsEvent() {
        override val screen = "library_procedure_page"
        /**
         * Shared with LibrarySpecialtyPageClearFilters, which differs only in `screen`.
         */
        override val elementId = "clear_filters"
        override val action = "clear_filters"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibraryProcedurePageSortSelected : AnalyticsEvent() {
        /**
         * Declared as String? here, while most events let the type be inferred as String. Code
         * holding this class directly must therefore handle null screen, elementId and action,
         * even though the values given are non-null.
         */
        override val screen: String? = "library_procedure_page"
        override val elementId: String? = "sort_selected"
        /**
         * An empty string, not null. A check that only tests for null will see this action as
         * present. The class takes no arguments, so every instance reports the same value.
         */
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibraryProcedurePageFilterSelected() : AnalyticsEvent() {
        override val screen: String? = "library_procedure_page"
        override val elementId: String? = "filter_selected"
        /**
         * Same empty, non-null action as the sort event. Which filter was chosen is not carried in
         * any field, since all parameters stay null.
         */
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * Unlike the procedure cell, only the action is taken from the caller. param1 stays null here.
     */
    class LibrarySpecialtyCell(action: String?) : AnalyticsEvent() {
        override val screen = "library_specialty_page"
        override val elementId = "library_specialty_cell"
        override val action: String? = action
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibrarySpecialtyPageOpenFilterMenu() : AnalyticsEvent() {
        override val screen = "library_specialty_page"
        /**
         * Matches LibraryProcedurePageOpenFilterMenu except for `screen`.
         */
        override val elementId = "open_filter_menu"
        override val action = "open_filter_menu"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibrarySpecialtyPageClearFilters() : AnalyticsEvent() {
        override val screen = "library_specialty_page"
        /**
         * Matches LibraryProcedurePageClearFilters except for `screen`.
         */
        override val elementId = "clear_filters"
        override val action = "clear_filters"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    class LibrarySpecialtyPageFilterSelected() : AnalyticsEvent() {
        override val screen: String? = "library_specialty_page"
        override val elementId: String? = "filter_selected"
        override val action: String? = ""
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }

    /**
     * No arguments, so the tab action is always the fixed value "procedures".
     */
    class LibrarySpecialtyPageProcedureTab : AnalyticsEvent() {
        override val screen = "library_specialty_page"
        override val elementId = "library_specialty_page_procedure_tab"
        override val action = "procedures"
        override val param1: String? = null
        override val param2: String? = null
        override val param3: String? = null
        override val param4: String? = null
        override val param5: String? = null
        override val param6: String? = null
        override val arrayParams1: Array<String>? = null
        override val arrayParams2: Array<String>? = null
        override val section: String? = null
        override val subject: String? = null
        override val target: String? = null
        override val detail: String? = null
        override val context: String? = null
        override val tag: String? = null
        override val enabled: Boolean? = null
        override val label: String? = null
        override val description: String? = null
        override val extraA: String? = null
        override val extraB: String? = null
    }
}
