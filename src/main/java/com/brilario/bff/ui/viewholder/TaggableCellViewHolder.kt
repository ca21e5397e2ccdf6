/*
 * Binds one taggable card into a CardView with a title, an optional image, an optional subtitle, a
 * nested list of info lines and a row of tag chips, and sets a click that hands the widget to the
 * navigation listener. Each bind rebuilds the nested adapter and the chips from the widget's
 * items, so a recycled holder shows only the current widget. Bad tag color strings become null in
 * parseColorSafely, which leaves that chip with its inflated look.
 */
package com.brilario.bff.ui.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.cardview.widget.CardView
import androidx.compose.animation.o
import androidx.compose.runtime.loadAssetImage
import androidx.compose.runtime.g3
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.android.material.chip.Chip
import com.brilario.R
import com.brilario.bff.databinding.ItemTaggableCellBinding
import com.brilario.bff.ui.adapter.BffAdapter
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.hide
import com.brilario.core.extensions.inflate
import com.brilario.core.extensions.show
import com.brilario.core.firebase.EventLogger
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.InfoLine
import com.brilario.domain.bff.model.ItemListWidget
import com.brilario.domain.bff.model.Tag
import com.brilario.domain.bff.model.TagList
import com.brilario.domain.bff.model.TaggableCell
import timber.log.Timber

internal class TaggableCellViewHolder(
    private val parentView: CardView,
    private val assetProvider: AssetFileProvider,
    internal val navigationListener: NavigationListener
) : BaseBffViewHolder(parentView) {

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * A null color returns null with no logging. A string that Color.parseColor rejects, such
         * as "#12", is reported to Crashlytics when it is available, to EventLogger and to Timber,
         * and then null is returned.
         */
        private fun parseColorSafely(colorValue: String?, tagTitle: String?): Int? = try {
            colorValue?.let { value ->
                Color.parseColor(value) // can throw IllegalArgumentException
            }
        } catch (ex: IllegalArgumentException) {
            val message = "TagViewHolder.safeParseColor: Unknown color $colorValue for tag: $tagTitle"
            EventLogger.crashlytics?.let { crashlytics -> o.recordException(message, crashlytics) }
            EventLogger.log(message, false)
            Timber.e(message)
            null
        }
    }

    private val binding = ItemTaggableCellBinding.bind(parentView)

    override fun bind(bffData: BffWidget) {
        binding.taggableCellTitle.text = bffData.title
        // When the image or its url is null the call is skipped, so this bind leaves the image
        // view untouched.
        bffData.image?.url?.let { url -> g3.loadAssetImage(binding.taggableCellImage, url, assetProvider, CircleCrop(), null, 24) }

        // Only TaggableCell has a subtitle; otherwise, or when it is missing, the subtitle view is hidden.
        val subtitle = (bffData as? TaggableCell)?.subtitle
        if (subtitle != null) {
            binding.taggableCellSubtitle.show()
            binding.taggableCellSubtitle.text = subtitle
        } else {
            binding.taggableCellSubtitle.hide()
        }

        // bind requires an ItemListWidget, because this cast throws otherwise; null items count as
        // empty, and only InfoLine entries feed the nested list.
        val items = (bffData as ItemListWidget).items.orEmpty().filterIsInstance<InfoLine>()
        with(binding.infoLineRecyclerView) {
            if (items.isNotEmpty()) {
                show()
                layoutManager = LinearLayoutManager(binding.root.context)
                adapter = BffAdapter(
                    items,
                    assetProvider, navigationListener
                )
            } else {
                hide()
            }
        }

        // Only the first TagList among the items is used; with no TagList, null items or no Tag
        // entries, the list is empty and the chip group is hidden.
        val tags = (bffData as ItemListWidget).items
            ?.filterIsInstance<TagList>()
            ?.firstOrNull()
            ?.items
            ?.filterIsInstance<Tag>()
            .orEmpty()
        with(binding.tagChipGroup) {
            if (tags.isNotEmpty()) {
                show()
                // Clears the chips from an earlier bind of this recycled holder; without this, new
                // chips would be appended after the old ones.
                removeAllViews()

                tags.forEach { tag ->
                    val chip = inflate(parentView, R.layout.item_tag) as Chip
                    chip.text = tag.title
                    addView(chip)

                    val chipColor = parseColorSafely(tag.color, tag.title)
                    val textColor = parseColorSafely(tag.foregroundColor(), tag.title)
                    // For example, "#FF0000" with a parseable foreground sets both colors; if
                    // either parse gives null, neither is applied.
                    if (chipColor != null && textColor != null) {
                        // only override the chip color if both the chip and the text color were parsed successfully
                        chip.chipBackgroundColor = ColorStateList.valueOf(chipColor)
                        chip.setTextColor(textColor)
                    }
                }
            } else {
                hide()
                removeAllViews()
            }
        }

        // The listener is replaced on each bind, so a click always navigates with the widget bound
        // last.
        binding.taggableCell.setOnClickListener {
            navigationListener.onNavigateTo(bffData)
        }
    }
}
