/*
 * Carries the display data for one phase row of the procedure overview list, including its test,
 * learning and download status.
 */
package com.brilario.procedure.overview.viewadapter.model

import com.brilario.R
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class PhaseViewModel(
        val phaseId: String,
        val number: Int,
        val phaseName: String,
        val iconId: String?,
        var downloadState: OfflineStatus,
        val hasTSApp: Boolean?,
        val bestScore: Float?,
        val viewed: Boolean,
        val isLearnCompleted: Boolean,
        val isTestInProgress: Boolean,
        val procedureId: String,
        val hasTest: Boolean
) : ItemCountProvider {
    /**
     * Yields the item_phase_list layout resource id; data-class equality ignores it because it is
     * declared outside the constructor.
     */
    override val itemCount: Int
        get() = R.layout.item_phase_list
}
