/*
 * Binds a regular tile the same way as the hero tile. It sets the title and subtitle text and
 * takes the image from the asset cache file if one is present, or else from the tile URL. A
 * placeholder stays up until the load succeeds, and a click passes the bound model to the handler.
 */
package com.brilario.home.ui.adapter.viewholder

import android.net.Uri
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadFile
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.show
import com.brilario.core.glide.DrawableTarget
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.home.databinding.ItemHomeRegularTileBinding
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.home.ui.adapter.RegularTileClickHandler

internal class HomeRegularViewHolder(
    view: View,
    internal val onClick: RegularTileClickHandler,
    private val assetProvider: AssetFileProvider
) : HomeItemViewHolder(view) {

    private val binding = ItemHomeRegularTileBinding.bind(itemView)

    override fun bind(viewModel: HomeTileModel) = binding.run {

        homeRegularTitle.text = viewModel.title

        homeRegularSubtitle.text = viewModel.subtitle
        val imageUrl = viewModel.imageUrl
        val parts = Uri.parse(imageUrl).pathSegments
        // Path segments joined by dashes, at version 0, form the cache file name HomeRepository
        // saves, e.g. path /a/b/c.png gives a-b-c.png-0.
        val fileName = parts.drop(0).joinToString("-") + "-0"
        // A null result sends the load to the network URL; otherwise the cached file is loaded
        // directly.
        val cache = assetProvider.getCachedFile(fileName)
        // Center crop with Glide's disk cache disabled, used by both the file load and the URL
        // load.
        val options = RequestOptions().centerCrop()
            .apply {
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        // First callback: load failed, keep the placeholder. Second: image ready, show it.
        val callbacks = DrawableTarget(
            {
                homeRegularImage.hide()
                homeRegularPlaceholder.show()
            },
            {
                homeRegularPlaceholder.hide()
                homeRegularImage.show()
            }
        )
        // Every bind starts in the placeholder state, so a reused row does not show its old image
        // while the new one loads.
        homeRegularImage.hide()
        homeRegularPlaceholder.show()
        if (cache != null) {
            homeRegularImage.loadFile(cache, callbacks, options)
        } else {
            homeRegularImage.loadUrl(viewModel.imageUrl,null, options, callbacks)
        }
        // Replaced on each bind, so clicks report the current tile.
        root.setOnClickListener { onClick(viewModel) }
    }
}
