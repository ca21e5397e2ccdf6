/*
 * Binds a title row: it shows the tile title and makes the logo visible.
 */
package com.brilario.home.ui.adapter.viewholder

import android.view.View
import com.brilario.core.extensions.makeVisible
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.home.databinding.ItemHomeTitleBinding

class HomeTitleViewHolder(view: View) : HomeItemViewHolder(view) {

    private val binding = ItemHomeTitleBinding.bind(itemView)

    override fun bind(viewModel: HomeTileModel): Unit = binding.run {
        homeTitleText.text = viewModel.title
        // Runs on each bind, so the logo is visible whatever state a reused row had.
        homeTitleLogo.makeVisible()
    }
}
