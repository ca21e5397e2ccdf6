/*
 * Blank tile holder whose bind ignores the model and changes no views.
 */
package com.brilario.home.ui.adapter.viewholder

import android.view.View
import com.brilario.domain.home.model.HomeTileModel

class HomeBlankViewHolder(view: View) : HomeItemViewHolder(view) {
    override fun bind(viewModel: HomeTileModel) = Unit
}
