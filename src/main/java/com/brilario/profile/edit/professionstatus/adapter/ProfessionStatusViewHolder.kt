/*
 * Row holder that keeps the click callback and a binding built from the row view; the row view
 * must be a CheckedTextView, or the cast fails when the holder is created.
 */
package com.brilario.profile.edit.professionstatus.adapter

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.databinding.OnboardingCheckBinding

internal class ProfessionStatusViewHolder(view: View,
                                          val onClick: (Int) -> Unit)
    : RecyclerView.ViewHolder(view) {

    val binding = with(view as CheckedTextView) {
        OnboardingCheckBinding(view, this, 1)
    }

    companion object {
        @Suppress("unused")
        const val viewType = 0
    }
}
