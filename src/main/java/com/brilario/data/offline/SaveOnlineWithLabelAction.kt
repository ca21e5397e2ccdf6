/*
 * Passes ONLINE for both statuses to updateState, like SaveOnlineAction. The second id is the
 * optional header's uuid, or an empty string when there is no header.
 */
package com.brilario.data.offline

import com.brilario.core.offline.OfflineStatus
import com.brilario.domain.library.model.ProcedureHeaderModel

class SaveOnlineWithLabelAction(
    private val repository: OfflineDownloader,
    private val phaseId: String,
    private val label: ProcedureHeaderModel?
) : () -> Unit {
    override fun invoke() {
        repository.updateState(
            phaseId,
            label?.uuid ?: "",
            OfflineStatus.ONLINE,
            OfflineStatus.ONLINE
        )
    }
}
