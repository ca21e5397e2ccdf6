/*
 * Binds one profession as a grid cell with its title text, an icon and selected styling. Clicks
 * are forwarded to the adapter's callback as the holder's current adapter position.
 */
package com.brilario.onboarding.steps.profession.adapter

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import com.brilario.R
import com.brilario.core.extensions.loadImage
import com.brilario.onboarding.databinding.OnboardingOptionBinding
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

internal class ProfessionGridViewHolder(itemView: View, val onItemClicked: (Int) -> Unit) : ProfessionViewHolder(itemView) {
    private val binding: OnboardingOptionBinding = OnboardingOptionBinding.bind(itemView)

    override fun bind(onBoardingProfessionViewModel: OnBoardingProfessionViewModel) {
        binding.onboardingListGridItemText.text = onBoardingProfessionViewModel.title
        // Passes the local drawable looked up by professionUuid, along with iconUrl and a grey
        // placeholder; the lookup is null for professions the map does not list, and the loadImage
        // extension decides how these are used.
        binding.onboardingListGridItemImage.loadImage(
            ProfessionIconMap.iconsByProfession[onBoardingProfessionViewModel.professionUuid],
            onBoardingProfessionViewModel.iconUrl,
            R.drawable.grey_placeholder,
            RequestOptions().centerInside())

        setStyling(itemView.context, onBoardingProfessionViewModel.selected)
        itemView.setOnClickListener { onItemClicked(adapterPosition) }
    }

    /**
     * Sets both the background and the checked state on every bind, since recycled views would
     * otherwise keep a previous item's look.
     */
    private fun setStyling(context: Context, selected: Boolean) {
        if (selected) {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.blue_button_straight_corners_background)
        } else {
            itemView.background = ContextCompat.getDrawable(context, R.drawable.onboarding_selectable_grid_item_background_ripple)
        }

        binding.onboardingListGridItemText.isChecked = selected
    }

    companion object {
        const val viewTypeGrid: Int = 0
    }
}
