package com.brilario.analytics.generated.instances

/**
 * A tap on a sort, filter or quick filter option of a server-driven page, reported like
 * SortFilterEvent: the page the option sits on (the search page or another page) and which kind of
 * option was tapped.
 */
sealed class FilterSortEvent(
    val pageName: String,
    val sortFilterName: String,
) : TrackedEvent {
    override val type: String = "sort_filter"
    override val tags: List<String> get() = SortFilterEvent.DESTINATIONS
    override val properties: Map<String, Any>
        get() = eventProperties(type, "page_name" to pageName, "sort_filter_name" to sortFilterName)

    class SearchQuickFilterTapped : FilterSortEvent("search_page", "quick_filter")
    class QuickFilterTapped : FilterSortEvent("bff_page", "quick_filter")
    class SearchSortTapped : FilterSortEvent("search_page", "sort")
    class SortTapped : FilterSortEvent("bff_page", "sort")
    class SearchFilterTapped : FilterSortEvent("search_page", "filter")
    class FilterTapped : FilterSortEvent("bff_page", "filter")
}
