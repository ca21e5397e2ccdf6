/*
 * Shows profession status options as a single-choice list. The adapter owns the items list.
 * Binding sets each row's text and check state, and routes a row click through the holder's
 * callback to onOptionClicked. That method moves the selection to the clicked item and then tells
 * the caller through onItemSelected.
 */
package com.brilario.onboarding.steps.professionstatus.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.extensions.inflate
import com.brilario.onboarding.steps.professionstatus.model.ProfessionStatusItem

internal class OptionsAdapter(private val onItemSelected: () -> Unit) :
    RecyclerView.Adapter<OptionViewHolder>() {

    val items: ArrayList<ProfessionStatusItem> = ArrayList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holderOnBoarding: OptionViewHolder, position: Int) {
        val item = items[position]
        holderOnBoarding.binding.apply {
            checkedOption.text = item.name
            checkedOption.isChecked = item.selected
            root.setOnClickListener { holderOnBoarding.onOptionClick(item.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(parent.inflate(R.layout.item_profile_text), this::onOptionClicked)

    private fun onOptionClicked(id: Int) {
        val selectedIndex = items.indexOfFirst { it.selected }
        // indexOfFirst returns -1 when nothing matches, which is the same value as NO_POSITION, so
        // the first click skips the unselect step.
        if (selectedIndex != RecyclerView.NO_POSITION) {
            items[selectedIndex] = items[selectedIndex].copy(selected = false)
            notifyItemChanged(selectedIndex)
        }

        val newSelectedItemIndex = items.indexOfFirst { it.id == id }
        // Items are immutable, so the selection changes by swapping in a copy with selected set.
        items[newSelectedItemIndex] = items[newSelectedItemIndex].copy(selected = true)
        notifyItemChanged(newSelectedItemIndex)

        onItemSelected()
    }

}
