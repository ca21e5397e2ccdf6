/*
 * Carries the header data for a procedure overview: phase completion counts, view count, bookmark
 * and CPD flags, download state and an optional product info URL.
 */
package com.brilario.procedure.overview.viewadapter.model

import com.brilario.R
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.recyclerview.adapter.model.ItemCountProvider

data class ProcedureOverviewViewModel(
        val procedureId: String,
        val completedPhaseCount: Int,
        val totalPhaseCount: Int,
        val viewCount: Int,
        val hasOverviewInformation: Boolean,
        val hasKeyInstrumentsInformation: Boolean,
        var downloadState: OfflineStatus,
        val isBookmarked: Boolean,
        val productInfoUrl: String?,
        val progress: Int,
        val isEligibleForCpd: Boolean
) : ItemCountProvider {
    /**
     * Yields the item_procedure_overview layout resource id for this row.
     */
    override val itemCount: Int
        get() = R.layout.item_procedure_overview
}
