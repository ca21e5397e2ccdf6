/*
 * Shows specialties as a single-choice list. A row's click reports its position to the adapter
 * through the view holder's listener, and setProgress moves the selection to that row, refreshes
 * the changed rows and calls onSelected.
 */
package com.brilario.onboarding.steps.specialty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brilario.R
import com.brilario.onboarding.steps.OnBoardingProgressListener
import com.brilario.onboarding.steps.specialty.model.OnBoardingSpecialtyViewModel

class SpecialtyAdapter(
    private val onSelected: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnBoardingProgressListener {
    val items = arrayListOf<OnBoardingSpecialtyViewModel>()

    override fun setProgress(index: Int) {
        // Deselect the previously selected item, then select the tapped one
        items.indexOfFirst { it.selected }.also { previousIndex ->
            if (previousIndex != -1) {
                items[previousIndex] = items[previousIndex].copyWithSelected(false)
                notifyItemChanged(previousIndex)
            }
        }
        items[index] = items[index].copyWithSelected(true)
        notifyItemChanged(index)
        onSelected()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as SpecialtyViewHolder) {
            val item = items[position]

            binding.checkedOption.text = item.name
            binding.checkedOption.isChecked = item.selected
            binding.root.setOnClickListener {
                // The position is read at click time rather than at bind, so it stays correct
                // after rows move.
                val index = layoutPosition
                if (index != RecyclerView.NO_POSITION) listener.setProgress(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_profile_text, parent, false)
        return SpecialtyViewHolder(view, listener = this)
    }
}
