/*
 * Each run passes ONLINE for both ids to updateState, the same as SaveOnlineJob.
 */
package com.brilario.data.offline

import com.brilario.core.offline.OfflineStatus

class SaveOnlineTask(
    private val repository: OfflineDownloader,
    private val firstId: String,
    private val secondId: String
) : () -> Unit {
    override fun invoke() {
        repository.updateState(firstId, secondId, OfflineStatus.ONLINE, OfflineStatus.ONLINE)
    }
}
