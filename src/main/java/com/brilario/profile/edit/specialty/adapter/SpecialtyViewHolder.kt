/*
 * Holds one specialty row. The inflated view must be a CheckedTextView, otherwise the cast throws
 * ClassCastException. That view fills both view slots of the OnboardingCheckBinding, and the
 * holder also keeps the listener that receives taps.
 */
package com.brilario.profile.edit.specialty.adapter

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding
import com.brilario.profile.edit.OnSelectionListener

class SpecialtyViewHolder(
    view: View,
    val listener: OnSelectionListener
) : RecyclerView.ViewHolder(view) {

    val binding: OnboardingCheckBinding

    init {
        // The item layout's root is the checked text view itself
        val checkedView = view as CheckedTextView
        binding = OnboardingCheckBinding(checkedView, checkedView, 1)
    }

    companion object{
        const val VIEW_TYPE = 0
    }
}
