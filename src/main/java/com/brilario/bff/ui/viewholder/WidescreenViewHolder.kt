/*
 * Binds a widescreen card: the title and main image for any widget, and the subtitle, additional
 * text and over-image text only when the widget is a Widescreen.
 */
package com.brilario.bff.ui.viewholder

import androidx.compose.runtime.loadAssetImage
import androidx.compose.runtime.g3
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.bff.databinding.ItemWidescreenBinding
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.Widescreen

internal class WidescreenViewHolder(
    parentView: ConstraintLayout,
    private val assetProvider: AssetFileProvider,
    internal val navigationListener: NavigationListener
) : BaseBffViewHolder(parentView) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }
    private val binding = ItemWidescreenBinding.bind(parentView)

    override fun bind(bffData: BffWidget) {
        binding.widescreenTitle.text = bffData.title

        if (bffData is Widescreen) {
            binding.widescreenSubtitle.text = bffData.subtitle
            binding.widescreenAdditionalText.text = bffData.additionalText
        }

        // The image is requested only when both image and url are non-null; otherwise the view
        // keeps what it had.
        bffData.image?.url?.let { url -> g3.loadAssetImage(binding.widescreenMainImage, url, assetProvider, null, null, 28) }

        if (bffData is Widescreen) {
            binding.widescreenOverImage.text = bffData.overImageText
        }

        // Replaced on each bind, so a click passes the widget bound last to the navigation
        // listener.
        binding.widescreenLayout.setOnClickListener {
            navigationListener.onNavigateTo(bffData)
        }
    }
}
