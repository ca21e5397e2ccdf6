/*
 * Binds a content tile card from a widget: a formatted title, an optional circle-cropped image, a
 * background tint chosen by the highlighted flag, a click that tracks analytics and then
 * navigates, and a nested flexbox list built from the first InfoLine's items. Each part is set
 * again on every bind because holders are reused.
 */
package com.brilario.bff.ui.viewholder

import android.view.View
import androidx.cardview.widget.CardView
import androidx.compose.runtime.loadAssetImage
import androidx.compose.runtime.g3
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.brilario.R
import com.brilario.bff.databinding.ContentTileBinding
import com.brilario.bff.ui.adapter.navigationType
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.setVisible
import com.brilario.core.extensions.show
import com.brilario.core.utils.HtmlFormatter
import com.brilario.core.extensions.toSpannedHtml
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ContentTile
import com.brilario.domain.bff.model.InfoLine
import com.brilario.domain.bff.model.ItemListWidget

class CardItemViewHolder(cardView: CardView, private val assetProvider: AssetFileProvider, private val navigationListener: NavigationListener) :
        BaseBffViewHolder(cardView) {

    private val view: View = cardView
    private val binding = ContentTileBinding.bind(cardView)
    private val alternativeBackgroundTint = ContextCompat.getColorStateList(cardView.context, R.color.color_touch_surgery_alternative_background)
    private val whiteTint = ContextCompat.getColorStateList(cardView.context, R.color.color_primary_white)

    override fun bind(bffData: BffWidget) {
        // A null title becomes an empty string; the %s template wraps the segments that
        // HtmlFormatter picks in dark grey bold markup, and the result is normalized and then
        // parsed as HTML.
        val text = HtmlFormatter.normalizeText(
                HtmlFormatter.formatBoldSegments(bffData.title.orEmpty(), "<font color=${view.context.getColorCompat(R.color.ts_dark_grey)}><b>%s</b></font>")
        ).toSpannedHtml()
        binding.title.text = text

        // Visibility is set on every bind, so a widget without an image url hides the image even
        // if an earlier bind showed one.
        binding.image.setVisible(bffData.image?.url != null)
        bffData.image?.url?.let {
            g3.loadAssetImage(binding.image, it, assetProvider, com.bumptech.glide.load.resource.bitmap.CircleCrop(), null, 24)
        }

        // A widget that is not a ContentTile, or whose highlighted is null, counts as highlighted
        // and gets the alternative tint; only highlighted == false gives white.
        val backgroundTintColor = when ((bffData as? ContentTile)?.highlighted ?: true) {
            true -> alternativeBackgroundTint
            false -> whiteTint
        }
        binding.cardBackground.backgroundTintList = backgroundTintColor

        binding.contentTile.setOnClickListener {
            trackAnalytics(bffData)
            // Analytics is tracked on every tap, but a null url ends the click there without
            // navigating.
            navigationListener.navigate(bffData.url ?: return@setOnClickListener, bffData.navigationType)
        }

        // The list is hidden first so a widget without items shows no list left from an earlier
        // bind; the cast that follows throws ClassCastException unless bffData is an
        // ItemListWidget.
        binding.subtitleList.setVisible(false)
        (bffData as ItemListWidget).items?.filterIsInstance<InfoLine>()?.firstOrNull()?.items?.let { items ->
            with(binding.subtitleList) {
                show()
                layoutManager = FlexboxLayoutManager(context).apply {
                    flexDirection = FlexDirection.ROW
                }
                adapter = BffAdapter(items, assetProvider, navigationListener)
                adapter = adapter
            }
        }
    }
}
