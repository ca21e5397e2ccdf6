/*
 * Click handler that moves the selection in a ProfessionStatusAdapter to the option with the
 * tapped id. It clears the current selection and redraws that row, then marks the matching item
 * and redraws its row. Last, it tracks a tap event with the new item's uuid, or with an empty
 * string when no id matched.
 */
package com.brilario.profile.edit.professionstatus.adapter

import androidx.activity.Analytics
import androidx.recyclerview.widget.RecyclerView
import com.brilario.analytics.generated.instances.TapAnalyticsEvent

internal class OnOptionClickedReference(private val receiver: ProfessionStatusAdapter) : Function1<Int, Unit> {

    override fun invoke(id: Int) {
        //Find previous selection
        val items = receiver.items
        val previousSelection = items.firstOrNull { it.selected }
        val previousSelectedIndex = previousSelection?.let {
            items.indexOf(it)
        } ?: RecyclerView.NO_POSITION

        // The old row is cleared before the new one is marked, so tapping the option that is
        // already selected clears it and then selects it again.
        previousSelection?.selected = false
        // Cause an update
        if (previousSelectedIndex != RecyclerView.NO_POSITION) receiver.notifyItemChanged(previousSelectedIndex)

        //Save new selection
        val newSelection = items.firstOrNull { it.id == id }
        val newSelectionIndex = newSelection?.let {
            items.indexOf(it)
        } ?: RecyclerView.NO_POSITION

        newSelection?.selected = true
        // Cause an update
        receiver.notifyItemChanged(newSelectionIndex)

        Analytics.track(TapAnalyticsEvent.SelectProfessionStatusEvent(newSelection?.uuid ?: ""))
    }
}
