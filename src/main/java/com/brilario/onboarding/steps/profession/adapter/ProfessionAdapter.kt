/*
 * Shows profession choices in a grid where at most one can be selected, with the item named
 * "other" as a full-width text row. Holders report clicks by adapter position to
 * onProfessionClicked, which moves the selected flag by copying items, notifies the changed rows
 * and then calls onSelected. spanSizeLookup reads getItemViewType to give text rows two spans.
 */
package com.brilario.onboarding.steps.profession.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.onboarding.steps.profession.model.OnBoardingProfessionViewModel

internal class ProfessionAdapter(private val onSelected: () -> Unit) :
    RecyclerView.Adapter<ProfessionViewHolder>() {

    val items: ArrayList<OnBoardingProfessionViewModel> = ArrayList()

    /**
     * The selected item; confirm is enabled only once one is selected, so there is one by then.
     */
    val selectedItem: OnBoardingProfessionViewModel
        get() = items.first { it.selected }

    val spanSizeLookup: ProfessionSpanSizeLookup = ProfessionSpanSizeLookup(this)

    override fun getItemCount() = items.size

    // "other" is shown as a full-width text row, everything else as a grid cell
    override fun getItemViewType(position: Int): Int =
        if (items[position].name == "other") ProfessionTextViewHolder.viewTypeText else ProfessionGridViewHolder.viewTypeGrid

    override fun onBindViewHolder(holderOnBoarding: ProfessionViewHolder, position: Int) {
        holderOnBoarding.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfessionViewHolder = when (viewType) {
        ProfessionGridViewHolder.viewTypeGrid -> ProfessionGridViewHolder(
            parent.inflate(R.layout.item_profile_grid), ::onProfessionClicked
        )
        else -> ProfessionTextViewHolder(parent.inflate(R.layout.item_profile_text), ::onProfessionClicked)
    }

    /**
     * Clears the old selection before setting the new one, so only one item holds selected; e.g.
     * clicking 3 while 1 is selected copies 1 with false and 3 with true.
     */
    private fun onProfessionClicked(position: Int) {
        val selectedIndex = items.indexOfFirst { it.selected }
        if (selectedIndex != -1) {
            items[selectedIndex] = items[selectedIndex].copy(
                selected = false
            )
        }
        notifyItemChanged(selectedIndex)

        items[position] = items[position].copy(
            selected = true
        )
        notifyItemChanged(position)
        // Runs last, so selectedItem already returns the new choice.
        onSelected()
    }
}
