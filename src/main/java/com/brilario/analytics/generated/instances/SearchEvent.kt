/*
 * Describes the search analytics event, with one nested subclass per library page where a search
 * happens. Each subclass takes the search term from its constructor, fixes pageName and leaves the
 * remaining fields null. The base class declares all of these fields abstract, reads them to fill
 * a fresh property map, and reports the fixed search type and three destinations.
 */
package com.brilario.analytics.generated.instances

abstract class SearchEvent : TrackedEvent {
    companion object {
        val DEFAULT_DESTINATIONS = listOf("pinpoint", "test", "console")
    }

    class LibraryProcedurePageSearchEvent(
        override val searchTerm: String?
    ) : SearchEvent() {
        /**
         * Non-null, so page_name is written in every map for this subclass.
         */
        override val pageName: String? = "library_procedure_page"
        override val userId: String? = null
        override val profession: String? = null
        override val professionStatus: String? = null
        override val specialties: Array<String>? = null
        override val subspecialties: Array<String>? = null
        override val version: String? = null
        override val buckets: String? = null
        override val controlAssumed: Boolean? = null
        override val eventTimestamp: String? = null
        override val appName: String? = null
    }

    class LibrarySpecialtyProcedurePageSearchEvent(
        override val searchTerm: String?
    ) : SearchEvent() {
        override val pageName: String? = "library_specialty_procedure_page"
        override val userId: String? = null
        override val profession: String? = null
        override val professionStatus: String? = null
        override val specialties: Array<String>? = null
        override val subspecialties: Array<String>? = null
        override val version: String? = null
        override val buckets: String? = null
        override val controlAssumed: Boolean? = null
        override val eventTimestamp: String? = null
        override val appName: String? = null
    }

    /**
     * Concrete and fixed in the base class, unlike the other event families where each subclass
     * supplies eventType; both the type getter and the type key read it.
     */
    val eventType: String = "search"
    /**
     * Declared abstract so each subclass supplies its own page name, while searchTerm comes from
     * each constructor.
     */
    abstract val pageName: String?
    abstract val searchTerm: String?
    abstract val userId: String?
    abstract val profession: String?
    abstract val professionStatus: String?
    abstract val specialties: Array<String>?
    abstract val subspecialties: Array<String>?
    abstract val version: String?
    abstract val buckets: String?
    abstract val controlAssumed: Boolean?
    abstract val eventTimestamp: String?
    abstract val appName: String?

    override val properties: Map<String, Any>
        get() = HashMap<String, Any>().apply {

            put("type", this@SearchEvent.eventType)
            // Each key is added only when its value is non-null. For example,
            // LibraryProcedurePageSearchEvent("knee") gives type=search,
            // page_name=library_procedure_page, search_term=knee; a null term leaves search_term
            // out.
            pageName?.let { v -> put("page_name", v) }
            searchTerm?.let { v -> put("search_term", v) }
            userId?.let { v -> put("user_id", v) }
            profession?.let { v -> put("profession", v) }
            professionStatus?.let { v -> put("profession_status", v) }
            specialties?.let { v -> put("specialties", v) }
            subspecialties?.let { v -> put("subspecialties", v) }
            version?.let { v -> put("version", v) }
            buckets?.let { v -> put("buckets", v) }
            controlAssumed?.let { v -> put("control_assumed", v) }
            eventTimestamp?.let { v -> put("event_timestamp", v) }
            appName?.let { v -> put("app_name", v) }
        }

    override val tags: List<String>
        get() = DEFAULT_DESTINATIONS

    override val type: String
        get() = eventType
}
