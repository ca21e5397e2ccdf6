package com.brilario.bff.ui.searchheader

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A custom [LinearLayoutManager] that allows optional vertical scrolling of items.
 * This layout manager can be used to enable or disable vertical scrolling within a RecyclerView.
 */
class OptionalVerticalScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    /**
     * Flag to indicate whether vertical scrolling is enabled.
     * By default, vertical scrolling is enabled.
     */
    var scrollEnabled: Boolean = true

    /**
     * Returns the flag unchanged. A new value only applies the next time the layout manager
     * queries this.
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
