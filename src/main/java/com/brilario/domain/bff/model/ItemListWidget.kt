package com.brilario.domain.bff.model

/**
 * A widget that holds child widgets; the list may be null or empty.
 */
interface ItemListWidget : BffWidget {
    val items: List<BffWidget>?

    // Returns a copy of this widget holding the given items.
    fun withItems(items: ArrayList<BffWidget>): ItemListWidget
}
