/*
 * Holds a row's view binding and the listener the adapter passes in, which the bind step wires to
 * the row's click.
 */
package com.brilario.onboarding.steps.interests.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.onboarding.steps.OnBoardingProgressListener

class InterestViewHolder(view: View, val listener: OnBoardingProgressListener) : RecyclerView.ViewHolder(view) {
    val binding = OnboardingCheckBinding.bind(itemView)
}
