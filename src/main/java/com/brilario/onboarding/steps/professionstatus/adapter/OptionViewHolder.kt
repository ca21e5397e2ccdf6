/*
 * Holds one option row of a RecyclerView list: the bound check view, plus a click callback that
 * takes the option's id.
 */
package com.brilario.onboarding.steps.professionstatus.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding

internal class OptionViewHolder(
    view: View,
    val onOptionClick: (id: Int) -> Unit
) : RecyclerView.ViewHolder(view) {

    internal val binding = OnboardingCheckBinding.bind(view)

    private companion object {
        const val VIEW_TYPE = 0
    }

}
