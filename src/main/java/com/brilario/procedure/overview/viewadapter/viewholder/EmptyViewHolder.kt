package com.brilario.procedure.overview.viewadapter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Fallback holder for unmatched view types; its item view is an empty view.
 */
class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}
