/*
 * Binds the "other" profession as a checkable text row with its title and selected state,
 * reporting clicks on the whole row by current adapter position. View type 1, distinct from the
 * grid's 0, makes the adapter pick this layout.
 */
package com.brilario.onboarding.steps.profession.adapter

import android.view.View
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

internal class ProfessionTextViewHolder(itemView: View, val onItemClicked: (Int) -> Unit) : ProfessionViewHolder(itemView) {

    private val binding: OnboardingCheckBinding = OnboardingCheckBinding.bind(itemView)

    override fun bind(onBoardingProfessionViewModel: OnBoardingProfessionViewModel) {
        binding.checkedOption.text = onBoardingProfessionViewModel.title
        binding.checkedOption.isChecked = onBoardingProfessionViewModel.selected

        binding.root.setOnClickListener { onItemClicked(adapterPosition) }
    }

    companion object {
        const val viewTypeText: Int = 1
    }
}
