package com.brilario.bff.ui.adapter

import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.PaginationAnchor
import com.brilario.domain.bff.model.SectionHeader

interface BffAdapterHost {
    fun getAdapter(): BffAdapter?

    /**
     * Removes [widget] from the adapter's items, adds [list] and saves the result.
     */
    suspend fun applyItems(adapter: BffAdapter, list: List<BffWidget>, widget: PaginationAnchor) {
        // If the anchor is no longer in the list, the call does nothing and nothing is saved.
        if (adapter.bffList.contains(widget)) {
            val widgetIndex = adapter.bffList.indexOf(widget)
            val oldSize = adapter.bffList.size
            // Drops every item equal to the anchor, then appends the page at the end. For example,
            // [A, B, anchor] plus [C, D] gives [A, B, C, D].
            val adapterList = adapter.bffList.filter {
                it != widget
            }
            adapter.bffList = adapterList + list
            if (list.isNotEmpty()) {
                // Rows from the anchor's old index to the old end now hold the items that moved up
                // and the page's first items; the rest of the page is inserted after them.
                adapter.notifyItemRangeChanged(widgetIndex, oldSize - widgetIndex)
                adapter.notifyItemRangeInserted(oldSize, list.size - 1)
            } else {
                // For an empty page, only the anchor row disappears.
                adapter.notifyItemRemoved(widgetIndex)
            }
            saveItems(adapter)
        }
    }

    fun saveItems(adapter: BffAdapter)

    suspend fun updateItems(list: List<BffWidget>, widget: PaginationAnchor) {
        getAdapter()?.let {
            applyItems(it, list, widget)
        }
    }

    /**
     * Only a trailing SectionHeader is removed. With 5 items, 4 remain and removal is notified at
     * position 4.
     */
    fun removeLoadingItem(adapter: BffAdapter) {
        val lastItem = adapter.bffList.lastOrNull()
        if (lastItem is SectionHeader) {
            adapter.bffList = adapter.bffList.dropLast(1)
            adapter.notifyItemRemoved(adapter.bffList.size)
            saveItems(adapter)
        }
    }
}
