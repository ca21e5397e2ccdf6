/*
 * Compares old and new row lists for DiffUtil. Two rows count as the same item when their hash
 * codes match. Their contents match only when both rows share a class and are overview or phase
 * models that compare equal. For a row whose contents changed, getChangePayload builds a Bundle:
 * overview rows carry only the fields that differ, phase rows always carry their flags, and any
 * other row gets null.
 */
package com.brilario.procedure.overview.viewadapter

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider
import com.brilario.procedure.overview.viewadapter.model.PhaseViewModel
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel

class ProcedureOverviewDiffCallback(private val oldData: MutableList<ItemCountProvider>, private val newData: ArrayList<ItemCountProvider>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]

        // Identity rests on hashCode alone. A row whose hash code changes between lists is seen as
        // one removal plus one insertion, not as an update.
        return oldItem.hashCode() == newItem.hashCode()
    }

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    /**
     * DiffUtil asks for a payload only for pairs where areItemsTheSame is true and
     * areContentsTheSame is false.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val newItem = newData[newItemPosition]
        if (newItem is ProcedureOverviewViewModel) {
            // The cast assumes the matched old row is also an overview model. Any other class here
            // throws ClassCastException.
            val oldItem = oldData[oldItemPosition] as ProcedureOverviewViewModel
            // No updating model action here! only thing allowed here are diff updates.
            // The view adapter should process the diff and update the recycler view appropriately!
            val diffBundle = Bundle()

            val newHasOverviewInformation = newItem.hasOverviewInformation
            val oldHasOverviewInformation = oldItem.hasOverviewInformation
            // Each key is written only when its value changed. For example, bookmarked going from
            // false to true adds just OVERVIEW_BOOKMARKED_PAYLOAD = true.
            if (oldHasOverviewInformation != newHasOverviewInformation) {
                diffBundle.putBoolean("OVERVIEW_OVERVIEW_ENABLED_PAYLOAD", newHasOverviewInformation)
            }
            val newHasInstrumentsInformation = newItem.hasKeyInstrumentsInformation
            val oldHasInstrumentsInformation = oldItem.hasKeyInstrumentsInformation
            if (oldHasInstrumentsInformation != newHasInstrumentsInformation) {
                diffBundle.putBoolean("OVERVIEW_INSTRUMENTS_ENABLED_PAYLOAD", newHasInstrumentsInformation)
            }

            val newBookmarked = newItem.isBookmarked
            val oldBookmarked = oldItem.isBookmarked
            if (oldBookmarked != newBookmarked) {
                diffBundle.putBoolean("OVERVIEW_BOOKMARKED_PAYLOAD", newBookmarked)
            }
            val newViewCount = newItem.viewCount
            val oldViewCount = oldItem.viewCount
            if (oldViewCount != newViewCount) {
                diffBundle.putInt("OVERVIEW_VIEWCOUNT_PAYLOAD", newViewCount)
            }
            val newPhaseCount= newItem.completedPhaseCount
            val oldPhaseCount = oldItem.completedPhaseCount
            if (oldPhaseCount != newPhaseCount) {
                diffBundle.putInt("OVERVIEW_COMPLETED_PHASECOUNT_PAYLOAD", newPhaseCount)
            }
            val newUrl = newItem.productInfoUrl
            val oldUrl = oldItem.productInfoUrl
            if (oldUrl != newUrl) {
                // putString also accepts a null URL, so a URL being cleared is still sent.
                diffBundle.putString("OVERVIEW_PRODUCT_INFO_URL_PAYLOAD", newUrl)
            }
            val newProgress = newItem.progress
            val oldProgress = oldItem.progress
            if (oldProgress != newProgress) {
                diffBundle.putInt("OVERVIEW_PROGRESS_PAYLOAD", newProgress)
            }
            // The bundle may be empty when only fields outside this list differ.
            return diffBundle
        } else if (newItem is PhaseViewModel) {
            // No updating model action here! only thing allwoed here are diff updates.
            // The view adapter should process the diff and update the recycler view appropriately!
            val diffBundle = Bundle()

            // Unlike overview rows, phase rows always send both flags, whether they changed or
            // not.
            diffBundle.putBoolean("PHASE_VIEWED_PAYLOAD", newItem.viewed)
            diffBundle.putBoolean("PHASE_LEARN_COMPLETED_PAYLOAD", newItem.isLearnCompleted)
            // The score key is left out when bestScore is null.
            newItem.bestScore?.let {
                diffBundle.putFloat("PHASE_SCORE_PAYLOAD", it)
            }

            return diffBundle
        }
        return null
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldData[oldItemPosition]
        val newItem = newData[newItemPosition]
        // Rows of different classes never count as unchanged.
        if(oldItem::class.java != newItem::class.java) return false
        return when (oldItem) {
            // Overview and phase rows count as unchanged only while all their fields match.
            is ProcedureOverviewViewModel, is PhaseViewModel -> oldItem == newItem
            else -> false
        }
    }
}
