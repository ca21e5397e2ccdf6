/*
 * Binds a grid cell that shows a profession's title and icon, with its background and check state
 * following the selected flag. The view binding is built by hand at construction and throws if the
 * image or text child is missing. Each bind sets a new click listener that passes the holder's
 * adapter position to onItemClick.
 */
package com.brilario.profile.edit.profession.adapter

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.loadImage
import com.brilario.onboarding.databinding.OnboardingOptionBinding
import com.brilario.profile.edit.profession.model.ProfessionViewModel

class ProfessionGridViewHolder(
    view: View,
    internal val onItemClick: (Int) -> Unit
) : ProfessionViewHolder(view) {

    // Looks up the required child views; a missing one is reported by its resource name
    private val binding = run {
        // id follows the lookup, so the exception names the first missing view: the image if it is
        // absent, otherwise the text.
        var id = R.id.onboarding_list_grid_item_image
        val image = ViewBindings.findChildViewById(view, R.id.onboarding_list_grid_item_image) as ImageView?
        if (image != null) {
            id = R.id.onboarding_list_grid_item_text
            val text = ViewBindings.findChildViewById(view, R.id.onboarding_list_grid_item_text) as CheckedTextView?
            if (text != null) {
                return@run OnboardingOptionBinding(view as LinearLayout, image, text, 1)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The icon map yields null for uuids it lacks, and loadImage also receives the icon url and a
     * grey placeholder.
     */
    override fun bind(professionViewModel: ProfessionViewModel) = with(binding) {
        onboardingListGridItemText.setText(professionViewModel.title)
        onboardingListGridItemImage.loadImage(
            ProfessionIcons.ICON_RES_BY_PROFESSION[professionViewModel.uuid],
            url = professionViewModel.iconUrl,
            placeholderResource = R.drawable.grey_placeholder,
            options = RequestOptions().centerInside()
        )

        val isSelected = professionViewModel.selected

        // The background drawable is swapped between the selected and selectable ripple variants
        // on each bind.
        with(root) {
            background = ContextCompat.getDrawable(
                context,
                if (isSelected) R.drawable.onboarding_selected_grid_item_background_ripple
                else R.drawable.onboarding_selectable_grid_item_background_ripple
            )
            onboardingListGridItemText.isChecked = isSelected
            // bindingAdapterPosition is read when the click happens rather than at bind time, so
            // it reflects moves made since binding.
            setOnClickListener { onItemClick(bindingAdapterPosition) }
        }
    }

    companion object {
        /**
         * It must differ from TEXT_VIEW_TYPE, since the adapter picks the holder class by this
         * value.
         */
        const val GRID_VIEW_TYPE = 0
    }
}
