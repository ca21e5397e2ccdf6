/*
 * Renders a list section header with an optional link-styled title and an optional action button.
 * The title is normalized and converted from HTML. A widget url turns the title into a clickable,
 * primary-coloured link that navigates through NavigationListener. The button appears only for a
 * SectionHeader whose button has an action, and its clicks go to the optional BffActionHandler.
 */
package com.brilario.bff.ui.viewholder

import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.bff.databinding.ListSectionHeaderBinding
import com.brilario.bff.ui.actions.BffActionHandler
import com.brilario.bff.ui.adapter.NavigationListener
import com.brilario.core.extensions.HtmlStringUtils
import com.brilario.core.extensions.getColorCompat
import com.brilario.core.extensions.showIf
import com.brilario.core.utils.HtmlFormatter
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.SectionHeader

/**
 * ViewHolder for displaying a header for a section of a list.
 */
class SectionHeaderViewHolder(
    itemView: ConstraintLayout,
    val navigationListener: NavigationListener,
    val actionHandler: BffActionHandler?,
) : BaseBffViewHolder(itemView) {
    val view: View = itemView
    val binding = ListSectionHeaderBinding.bind(itemView)

    override fun bind(bffData: BffWidget) {
        // A null title becomes an empty string before normalizing, so the header then shows empty
        // text.
        binding.title.text = HtmlStringUtils.toSpannedHtml(HtmlFormatter.normalizeText(bffData.title.orEmpty()))

        // Colour, size, background and listener are applied only when url is non-null, and a later
        // bind without a url does not reset them.
        bffData.url?.let { url ->
            binding.title.apply {
                setTextColor(getColorCompat(R.color.colorPrimary, context))
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.subtitle))
                // Resolves the theme's selectableItemBackground attribute to a resource id, so the
                // title gets the theme's touch-feedback background.
                setBackgroundResource(
                    binding.title.let { titleTextView ->
                        val attrs = TypedValue()
                        titleTextView.context.theme.resolveAttribute(R.attr.selectableItemBackground, attrs, true)
                        attrs.resourceId
                    },
                )

                setOnClickListener { navigationListener.onNavigate(bffData, url) }
            }
        }

        val button = (bffData as? SectionHeader)?.button
        val showButton = button?.action != null
        val context = view.context

        binding.apply {
            this.button.showIf(showButton)
            // The button title's bold segments are wrapped in a bold font tag in the primary
            // colour before HTML conversion; a null title renders empty text.
            this.button.text = HtmlStringUtils.toSpannedHtml(
                HtmlFormatter.normalizeText(
                    HtmlFormatter.formatBoldSegments(
                        button?.title.orEmpty(),
                        "<font color=${getColorCompat(R.color.colorPrimary, context)}><b>%s</b></font>",
                    ),
                ),
            )
            // The listener is set even when the button is hidden; a null button or action, or no
            // handler, dispatches nothing.
            this.button.setOnClickListener { button?.action?.let { actionHandler?.dispatchAction(it) } }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
