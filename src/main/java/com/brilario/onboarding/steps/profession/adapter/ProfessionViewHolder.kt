/*
 * Common base for both row kinds, so the adapter can bind any item through one bind call whatever
 * its view type.
 */
package com.brilario.onboarding.steps.profession.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

internal abstract class ProfessionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(onBoardingProfessionViewModel: OnBoardingProfessionViewModel)
}
