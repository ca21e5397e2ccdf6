package com.brilario.procedure.overview.viewadapter.viewholder

import androidx.recyclerview.widget.RecyclerView

/**
 * Fallback holder for unmatched view types; it passes null as the item view.
 */
class EmptyViewHolder : RecyclerView.ViewHolder(null) {}
