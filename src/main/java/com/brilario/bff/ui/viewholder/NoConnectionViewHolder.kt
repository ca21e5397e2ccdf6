/*
 * Fills a no-connection view from a widget. Title and image come from any BffWidget, while
 * subtitle and the retry button need a BffNoConnection. Each view is set only when its value is
 * non-empty, so otherwise it keeps its layout default or earlier content. The retry button passes
 * its url to the NavigationListener.
 */
package com.brilario.bff.ui.viewholder

import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.brilario.bff.databinding.NoConnectionBinding
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.glide
import com.brilario.core.extensions.show
import com.brilario.domain.bff.model.BffNoConnection
import com.brilario.domain.bff.model.BffWidget

/**
 * ViewHolder showing the No Connection view
 */
class NoConnectionViewHolder(
    itemView: ConstraintLayout,
    val navigationListener: NavigationListener,
) :
    BaseBffViewHolder(itemView) {
    val binding: NoConnectionBinding = NoConnectionBinding.bind(itemView)

    override fun bind(bffData: BffWidget) {
        bffData.title?.takeUnless { it.isEmpty() }?.let {
            binding.title.text = it
        }

        // Non-empty URLs are loaded through the glide extension with centerInside scaling; an
        // empty URL loads nothing.
        bffData.image?.url?.also {
            if (it.isNotEmpty()) {
                binding.image.glide(
                    it,
                    options = RequestOptions().centerInside(),
                )
            }
        }

        (bffData as? BffNoConnection)?.subtitle?.takeUnless { it.isEmpty() }?.let {
            binding.subtitle.text = it
        }

        (bffData as? BffNoConnection)?.takeUnless { it.additionalText.isNullOrEmpty() }?.also { noConnection ->
            if (!noConnection.url.isNullOrEmpty()) {
                with(binding.tryAgainButton) {
                    text = noConnection.additionalText
                    setOnClickListener { navigationListener.onNavigate(bffData, noConnection.url) }
                    show()
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
