/*
 * Feeds a RecyclerView with profession options. Items named "other" become full-width text rows,
 * and every other item becomes a grid cell. Each holder gets onProfessionClicked as its callback
 * and reports back its current adapter position. A click clears the first selected item, marks the
 * clicked one, refreshes both rows and logs an analytics event.
 */
package com.brilario.profile.edit.profession.adapter

import android.view.ViewGroup
import androidx.activity.Analytics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.generated.instances.AnalyticsEvents
import com.brilario.core.extensions.inflate
import com.brilario.profile.edit.profession.adapter.ProfessionGridViewHolder.Companion.GRID_VIEW_TYPE
import com.brilario.profile.edit.profession.adapter.ProfessionTextViewHolder.Companion.TEXT_VIEW_TYPE
import com.brilario.profile.edit.profession.model.ProfessionViewModel

class ProfessionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable backing list that the adapter reads directly for its count, view types and binding.
     */
    val professions = ArrayList<ProfessionViewModel>()

    /**
     * Returns the first item whose selected flag is true, or null if no item is selected.
     */
    fun findSelected() = professions.firstOrNull(ProfessionViewModel::selected)

    // Grid items take one span, text items take the full row
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Returns 2 for text rows, so in a two-span grid the "other" row fills a whole line.
        override fun getSpanSize(position: Int): Int =
            if (getItemViewType(position) == GRID_VIEW_TYPE) 1
            else 2
    }

    override fun getItemCount(): Int = professions.size

    /**
     * The type is chosen by an exact match on name "other", and any other name becomes a grid
     * cell.
     */
    override fun getItemViewType(position: Int): Int =
        if (professions[position].name == "other") TEXT_VIEW_TYPE
        else GRID_VIEW_TYPE

    /**
     * The cast holds because onCreateViewHolder only creates ProfessionViewHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProfessionViewHolder).bind(professions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            GRID_VIEW_TYPE ->
                ProfessionGridViewHolder(parent.inflate(R.layout.item_profile_grid), ::onProfessionClicked)
            else ->
                ProfessionTextViewHolder(parent.inflate(R.layout.item_profile_text), ::onProfessionClicked)
        }

    /**
     * The old selection is cleared before the new one is set. For example, with item 1 selected
     * and item 3 clicked, item 1 rebinds as unselected and item 3 as selected.
     */
    private fun onProfessionClicked(position: Int) {
        val selectedItem = findSelected()
        val oldIndex = professions.indexOf(selectedItem)
        selectedItem?.selected = false
        // oldIndex is -1 when nothing was selected, so no stale row is refreshed.
        if (oldIndex != -1) notifyItemChanged(oldIndex)

        professions[position].selected = true
        notifyItemChanged(position)

        // The event is tracked on every click, including a click on the item that is already
        // selected.
        Analytics.track(AnalyticsEvents.SelectProfessionEvent(professions[position].uuid))
    }
}
