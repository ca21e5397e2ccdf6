/*
 * Row holder that binds the inflated row view with OnboardingCheckBinding and carries the
 * selection listener the adapter calls when a row is tapped.
 */
package com.brilario.profile.edit.subspecialty.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.profile.edit.OnSelectionListener

class SubSpecialtyViewHolder constructor(
    view: View,
    internal val listener: OnSelectionListener
) : RecyclerView.ViewHolder(view) {

    internal val binding = OnboardingCheckBinding.bind(view)

    companion object {
        const val viewType = 0
    }
}
