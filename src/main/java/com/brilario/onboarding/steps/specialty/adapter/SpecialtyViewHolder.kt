/*
 * Holds one specialty row's view binding and the listener that the row's click reports to.
 */
package com.brilario.onboarding.steps.specialty.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.onboarding.steps.OnBoardingProgressListener

class SpecialtyViewHolder(
    view: View,
    val listener: OnBoardingProgressListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding = OnboardingCheckBinding.bind(view)
}
