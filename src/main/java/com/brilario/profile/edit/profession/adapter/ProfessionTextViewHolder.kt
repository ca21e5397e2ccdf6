/*
 * Binds the full-width text row that the adapter uses for the "other" item. It shows the item's
 * name rather than its title, mirrors its selected flag as the check state and forwards clicks
 * with the current adapter position.
 */
package com.brilario.profile.edit.profession.adapter

import android.view.View
import android.widget.CheckedTextView
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.profile.edit.profession.model.ProfessionViewModel

class ProfessionTextViewHolder(
    view: View,
    internal val onItemClick: (Int) -> Unit
) : ProfessionViewHolder(view) {

    // The item view itself is the checked text view
    private val binding = (view as CheckedTextView).let { OnboardingCheckBinding(it, it, 1) }

    override fun bind(professionViewModel: ProfessionViewModel) = with(binding.checkedOption) {
        text = professionViewModel.name
        isChecked = professionViewModel.selected
        // root and checkedOption are the same view, so the listener covers the whole row.
        binding.root.setOnClickListener { onItemClick(bindingAdapterPosition) }
    }

    companion object {
        const val TEXT_VIEW_TYPE = 1
    }
}
