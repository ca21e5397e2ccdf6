package com.brilario.home.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.domain.home.model.HomeTileModel

/**
 * Base class for the home screen's view holders.
 */
abstract class HomeItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    /**
     * Called on every bind of a recycled holder, so set every view from viewModel.
     */
    abstract fun bind(viewModel: HomeTileModel)
}
