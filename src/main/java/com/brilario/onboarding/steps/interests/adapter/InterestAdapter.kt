/*
 * Shows interests as checkable rows and lets at most MAX_INTERESTS be selected. Each holder gets
 * the adapter itself as its listener, so a row click comes back into setProgress. setProgress
 * swaps in a copy with the flag flipped, redraws that row, updates the count and reports the item
 * and count to onToggle.
 */
package com.brilario.onboarding.steps.interests.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.onboarding.steps.OnBoardingProgressListener
import com.brilario.onboarding.steps.interests.model.UserInterestViewModel

class InterestAdapter(private val onToggle: (UserInterestViewModel, Int) -> Unit) :
        RecyclerView.Adapter<InterestViewHolder>(), OnBoardingProgressListener {

    val items = ArrayList<UserInterestViewModel>()

    /**
     * Changed only in setProgress, so it counts selections made by clicks, not items that were
     * already selected when added to items.
     */
    private var selectedCount = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_text, parent, false)
        return InterestViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: InterestViewHolder, position: Int) {
        holder.apply {
            val currentItem = items[position]
            with(binding.checkedOption) {
                text = currentItem.name
                isChecked = currentItem.selected
            }
            // The position is read when the click happens, not when the row is bound.
            binding.checkedItem.setOnClickListener { listener.setProgress(bindingAdapterPosition) }
        }
    }

    /**
     * Example: with three already selected, clicking an unselected row changes nothing, yet
     * onToggle is still called with that row and 3.
     */
    override fun setProgress(position: Int) {
        if (items[position].selected) {
            items[position] = items[position].copyWithSelected(false)
            notifyItemChanged(position)
            selectedCount -= 1
        } else if (selectedCount < MAX_INTERESTS) {
            items[position] = items[position].copyWithSelected(true)
            notifyItemChanged(position)
            selectedCount += 1
        }
        onToggle(items[position], selectedCount)
    }

    companion object {
        const val MAX_INTERESTS = 3
    }
}
