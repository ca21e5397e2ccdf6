/*
 * Backs the sub-specialty list. Each row binds an item's name and checked state, and a tap on a
 * row goes through the view holder's listener back to onSelected here. onSelected toggles the
 * item, caps selections at three through selectedCount, and reports the new count to the
 * constructor callback.
 */
package com.brilario.profile.edit.subspecialty.adapter

import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.inflate
import com.brilario.profile.edit.OnSelectionListener
import com.brilario.profile.edit.subspecialty.model.SubSpecialtyViewModel

class SubSpecialtyAdapter constructor(private val onSelectionChanged: (selectionCount: Int) -> Unit) : RecyclerView.Adapter<SubSpecialtyViewHolder>(),
    OnSelectionListener {

    internal val items: ArrayList<SubSpecialtyViewModel> = ArrayList()

    /**
     * Counts only selections made through onSelected; it starts at zero and is not derived from
     * the items' selected flags.
     */
    internal var selectedCount = 0

    fun getSelectedItems(): List<SubSpecialtyViewModel> {
        return items.filter { it.selected }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: SubSpecialtyViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            checkedOption.text = item.name
            checkedOption.isChecked = item.selected
            checkedItem.setOnClickListener {
                // adapterPosition is read at click time, so the tap maps to the row's current
                // position and not the position it had at bind time.
                holder.listener.onSelected(holder.adapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubSpecialtyViewHolder {
        return SubSpecialtyViewHolder(parent.inflate(R.layout.item_profile_text), this)
    }

    override fun onSelected(position: Int) {
        val item = items[position]
        when {
            item.selected -> {
                item.selected = false
                notifyItemChanged(position)
                selectedCount--
            }
            // Example: with three already chosen, a tap on an unselected row changes nothing, but
            // the callback still fires with 3 and the tap is still tracked.
            selectedCount < 3 -> {
                item.selected = true
                notifyItemChanged(position)
                selectedCount++
            }
            else -> {
                // we've already selected the max number of sub-specialties, user can't select more
            }
        }
        onSelectionChanged(selectedCount)
        Analytics.track(TapAnalyticsEvent.ProfileEditSelectSubspecialties(items[position].uuid))
    }
}
