package com.brilario.procedure.overview.viewadapter.viewholder

import android.support.v7.widget.RecyclerView

/**
 * Fallback holder for unmatched view types; it passes null as the item view.
 */
class EmptyViewHolder : RecyclerView.ViewHolder(null) {}
