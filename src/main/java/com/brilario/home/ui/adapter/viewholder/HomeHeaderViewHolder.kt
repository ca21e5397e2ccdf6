package com.brilario.home.ui.adapter.viewholder

import android.net.Uri
import android.view.View
import com.brilario.home.databinding.ItemHomeHeaderBinding
import com.brilario.core.extensions.loadFile
import com.brilario.core.extensions.loadUrl
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.home.model.HomeTileModel

internal class HomeHeaderViewHolder(
    view: View,
    private val assetProvider: AssetFileProvider
) : HomeItemViewHolder(view) {

    private val binding = ItemHomeHeaderBinding.bind(itemView)

    override fun bind(viewModel: HomeTileModel): Unit = binding.run {
        homeHeaderTitle.text = viewModel.title

        val imageUrl = viewModel.imageUrl
        val parts = Uri.parse(imageUrl).pathSegments
        // The cache file name is the path segments joined by dashes at version 0, as HomeRepository
        // saves it, e.g. path /a/b/icon.png gives a-b-icon.png-0; drop(0) removes no segment.
        val fileName = parts.drop(0).joinToString("-") + "-0"
        assetProvider.getCachedFile(fileName).let {
            // With no cached file, the icon is loaded from the full URL instead.
            if (it == null) {
                homeHeaderIcon.loadUrl(viewModel.imageUrl)
            } else {
                homeHeaderIcon.loadFile(it)
            }
        }
    }
}
