/*
 * Binds a hero tile: it sets the title and subtitle, then loads the image from the asset cache
 * file when one exists or from the tile URL otherwise. It swaps the placeholder and the image as
 * the load fails or succeeds, and reports clicks with the bound model.
 */
package com.brilario.home.ui.adapter.viewholder

import android.net.Uri
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brilario.home.databinding.ItemHomeHeroTileBinding
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.loadFile
import com.brilario.core.extensions.loadUrl
import com.brilario.core.extensions.show
import com.brilario.core.glide.DrawableTarget
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.home.model.HomeTileModel
import com.brilario.home.ui.adapter.HeroTileClickHandler

/**
 * Hero tile: an image card with title and subtitle that reports clicks.
 */
internal class HomeHeroViewHolder(
    view: View,
    private val onClick: HeroTileClickHandler,
    private val assetProvider: AssetFileProvider
) : HomeItemViewHolder(view) {

    private val binding = ItemHomeHeroTileBinding.bind(itemView)

    override fun bind(viewModel: HomeTileModel) = binding.run {
        homeHeroTitle.text = viewModel.title
        homeHeroSubtitle.text = viewModel.subtitle

        val imageUrl = viewModel.imageUrl
        val parts = Uri.parse(imageUrl).pathSegments
        // Same cache file name rule as the header tile: path /a/b/c.png gives a-b-c.png-0.
        val fileName = parts.drop(0).joinToString("-") + "-0"


        // Null means no cached copy exists under the derived name, so the image is fetched from
        // imageUrl instead.
        val cache = assetProvider.getCachedFile(fileName)

        // Both load paths share these options: center crop and no Glide disk cache.
        val throwable = RequestOptions().centerCrop()
        throwable.apply{
            diskCacheStrategy(DiskCacheStrategy.NONE)
        }
        // First callback: load failed, keep the placeholder. Second: image ready, show it.
        val callbacks =  DrawableTarget(
            {
                homeHeroImage.hide()
                homeHeroPlaceholder.show()
            },
            {
                homeHeroPlaceholder.hide()
                homeHeroImage.show()
            }
        )
        // Reset to the placeholder before loading, so a recycled row does not keep showing the
        // previous tile's image until the success callback runs.
        homeHeroImage.hide()
        homeHeroPlaceholder.show()
        if (cache != null) {
            homeHeroImage.loadFile(cache, callbacks, throwable)
        } else {
            homeHeroImage.loadUrl(viewModel.imageUrl,null, throwable, callbacks)
        }

        // Set on every bind, so a recycled holder reports the tile it now shows rather than an
        // earlier one.
        root.setOnClickListener { onClick(viewModel) }
    }
}
