/*
 * Records a sort or filter action as a page name and filter name pair. Each subclass supplies
 * both, and properties maps them to page_name and sort_filter_name beside the fixed sort_filter
 * type.
 */
package com.brilario.analytics.generated.instances

sealed class SortFilterEvent : TrackedEvent {
  override val type: String = eventType
  abstract val pageName: String?
  abstract val sortFilterName: String?
  override val tags: List<String> = DESTINATIONS
  override val properties: Map<String, Any>
    get() = object : HashMap<String, Any>() {
      init {
        put("type", eventType)
        // The abstract names are read in the getter rather than during base construction, so the
        // subclass values are already set when they are used.
        with(this@SortFilterEvent) {
          pageName?.let { put("page_name", it) }
          sortFilterName?.let { put("sort_filter_name", it) }
        }
      }
    }

  class LibrarySpecialtyProcedurePage : SortFilterEvent() {
    override val pageName: String = "library_specialty_procedure_page"
    override val sortFilterName: String = "clear_filters"
  }
  class LibraryProcedurePage(
    override val pageName: String = "library_procedure_page",
    override val sortFilterName: String = "clear_filters",
  ) : SortFilterEvent()
  companion object {
    val DESTINATIONS: List<String> = listOf("pinpoint", "test", "console")
    private const val eventType: String = "sort_filter"
  }
}
