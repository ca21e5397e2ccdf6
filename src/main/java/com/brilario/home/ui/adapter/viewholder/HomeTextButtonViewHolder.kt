/*
 * Binds a text tile: it copies the title, subtitle and button text from the model, and the row's
 * root reports clicks with that model.
 */
package com.brilario.home.ui.adapter.viewholder

import android.view.View
import com.brilario.home.databinding.ItemHomeTextTileBinding
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.home.ui.adapter.TextTileClickHandler

/**
 * Text tile with a button; only responds to clicks.
 */
internal class HomeTextButtonViewHolder(
    view: View,
    internal val onClick: TextTileClickHandler
) : HomeItemViewHolder(view) {

    private val binding = ItemHomeTextTileBinding.bind(itemView)

    override fun bind(viewModel: HomeTileModel) = binding.run {
        homeTextTitle.text = viewModel.title
        homeTextSubtitle.text = viewModel.subtitle
        homeTextButton.text = viewModel.text
        // Reassigned on every bind, so a recycled row reports its current model.
        root.setOnClickListener { onClick(viewModel) }
    }
}
