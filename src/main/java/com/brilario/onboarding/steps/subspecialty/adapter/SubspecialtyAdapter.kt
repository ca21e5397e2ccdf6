/*
 * Shows sub-specialties as a checkable list and allows at most three to be selected. A row click
 * reaches setProgress through the holder's listener, which is this adapter. setProgress replaces
 * the tapped item with a copy whose flag is flipped, updates selectedCount and reports the new
 * count through the constructor callback.
 */
package com.brilario.onboarding.steps.subspecialty.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.onboarding.steps.OnBoardingProgressListener
import com.brilario.onboarding.steps.subspecialty.model.SubspecialtyViewModel

class SubspecialtyAdapter(

        private val onSelectionChanged: (selectedCount: Int) -> Unit
) : RecyclerView.Adapter<SubspecialtyViewHolder>(), OnBoardingProgressListener {

    /**
     * setProgress is the only shown code that changes this count, so it starts at zero whatever
     * items already holds.
     */
    var selectedCount = 0

    val items: ArrayList<SubspecialtyViewModel> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubspecialtyViewHolder =
        SubspecialtyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_text, parent, false), this)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SubspecialtyViewHolder, position: Int) {

        val item = items[position]

        holder.binding.checkedOption.text = item.name
        holder.binding.checkedOption.isChecked = item.selected
        holder.binding.checkedItem.setOnClickListener {
            // bindingAdapterPosition is read when the click happens, not when the row is bound, so
            // the index stays right after rows move.
            holder.listener.setProgress(holder.bindingAdapterPosition)
        }
    }

    /**
     * The argument is a row index. With two selected, tapping an unselected row selects it and
     * reports 3. A further unselected tap changes nothing but still reports 3.
     */
    override fun setProgress(progress: Int) {

        with(items) {
            if (this[progress].selected) {
                this[progress] = this[progress].withSelected(false)
                notifyItemChanged(progress)
                selectedCount--
            } else if (selectedCount < 3) {
                this[progress] = this[progress].withSelected(true)
                notifyItemChanged(progress)
                selectedCount++
            }
            onSelectionChanged.invoke(selectedCount)
        }
    }

    fun getSelectedItems(): List<SubspecialtyViewModel> = items.filter { it.selected }
}
