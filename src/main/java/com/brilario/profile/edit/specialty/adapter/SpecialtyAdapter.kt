/*
 * Shows specialties as checkable rows and keeps the selection flag on the models in items. Each
 * view holder reports taps back to this adapter as its OnSelectionListener. The adapter then
 * clears the first selected model, marks the tapped one, refreshes both rows and tracks the tap
 * with the tapped item's uuid.
 */
package com.brilario.profile.edit.specialty.adapter

import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.TapAnalyticsEvent
import com.brilario.core.extensions.inflateChild
import com.brilario.profile.edit.OnSelectionListener
import com.brilario.profile.edit.specialty.model.EditSpecialtyViewModel

class SpecialtyAdapter : RecyclerView.Adapter<SpecialtyViewHolder>(), OnSelectionListener {

    val items = ArrayList<EditSpecialtyViewModel>()

    override fun onSelected(position: Int) {
        // The old index is read before its flag is cleared, because afterwards find would no
        // longer locate it. With nothing selected, indexOf(null) gives -1 and no old row is
        // refreshed.
        val oldSelPosition = items.indexOf(getSelectedItem())
        getSelectedItem()?.selected = false
        if (oldSelPosition != -1) notifyItemChanged(oldSelPosition)

        items[position].selected = true
        notifyItemChanged(position)
        Analytics.track(TapAnalyticsEvent.ProfileEditSelectSpecialties(items[position].uuid))
    }

    fun getSelectedItem(): EditSpecialtyViewModel? = items.find { it.selected }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: SpecialtyViewHolder, position: Int) {
        val model = items[position]
        holder.binding.checkedOption.run {
            text = model.name
            isChecked = model.selected
        }
        // adapterPosition is read when the tap happens, not at bind time, so the listener gets the
        // row's position at that moment.
        holder.binding.checkedItem.setOnClickListener { holder.listener.onSelected(holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialtyViewHolder =
        SpecialtyViewHolder(parent.inflateChild(R.layout.item_profile_text), this)
}
