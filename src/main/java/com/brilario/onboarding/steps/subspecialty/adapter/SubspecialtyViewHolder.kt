/*
 * Wraps one row, binds its view to OnboardingCheckBinding and keeps the listener that the
 * adapter's click handler calls with the row index.
 */
package com.brilario.onboarding.steps.subspecialty.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.onboarding.steps.OnBoardingProgressListener

class SubspecialtyViewHolder(view: View, val listener: OnBoardingProgressListener) :
    RecyclerView.ViewHolder(view) {

    val binding = OnboardingCheckBinding.bind(view)

    companion object {
        const val TYPE_ITEM = 0
    }
}
