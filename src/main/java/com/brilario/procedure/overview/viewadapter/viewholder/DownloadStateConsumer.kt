/*
 * Applies stored download-state codes to a ProcedureOverviewViewHolder: only codes 101 to 200 are
 * handled, and any other code is ignored.
 */
package com.brilario.procedure.overview.viewadapter.viewholder

import com.brilario.core.offline.OfflineStatus

class DownloadStateConsumer(private val holder: ProcedureOverviewViewHolder) : (Int) -> Unit {
    override fun invoke(target: Int) {
        if (target in 101..200) {
            // Codes are offset by 101, so 105 becomes fromStored(4).
            val state = OfflineStatus.fromStored(target - 101)
            holder.model?.downloadState = state
            holder.onSelectionChanged(holder.apiClient.isOnline())
        }
    }
}
