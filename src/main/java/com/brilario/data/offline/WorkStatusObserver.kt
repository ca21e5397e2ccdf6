/*
 * Turns the list of WorkInfo for one phase's downloads into that phase's offline state. An empty
 * list while the phase is still DOWNLOADING counts as a stopped download, so the download is
 * cancelled and removePhaseAssets is called with SaveOnlineWithLabelAction. When all work
 * succeeded, the phase and module are marked DOWNLOADED and a notification is shown. Any failure
 * goes to onDownloadFailed. In every other case, progress is pushed to the phase's subject.
 */
package com.brilario.data.offline

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.brilario.core.offline.OfflineStatus
import timber.log.Timber

class WorkStatusObserver(val owner: OfflineDownloader, val phaseId: String) : Observer<List<WorkInfo>> {
    override fun onChanged(workStatuses: List<WorkInfo>) {
        val id = phaseId
        if (workStatuses.isNullOrEmpty()) {
            Timber.d("processState empty workStatuses for uuid: $id")
            // An empty list for a phase in any state other than DOWNLOADING is ignored.
            if (owner.library.getPhase(id).downloadState == OfflineStatus.DOWNLOADING) {
                Timber.d("Last download was stopped. Resetting the state back to ONLINE")
                Timber.d("processState EMPTY for uuid: $id")
                owner.cancelDownload(id)
                // Uses the first module whose phaseUuids contains this phase; when none matches,
                // an empty module UUID is passed on.
                val module = owner.library.getModules().firstOrNull { id in it.phaseUuids }
                owner.removePhaseAssets(id, module?.uuid.orEmpty(), (SaveOnlineWithLabelAction(owner, id, module)))
            }
        } else {
            // all() is reached only with a non-empty list, because the empty case is handled
            // above.
            if (workStatuses.all { it.state == WorkInfo.State.SUCCEEDED }) {
                Timber.d("processState SUCCEEDED for uuid: $id")
                val module = owner.library.getModules().firstOrNull { id in it.phaseUuids }
                owner.updateState(id, module?.uuid.orEmpty(), OfflineStatus.DOWNLOADED, OfflineStatus.DOWNLOADED)
                // Finished work is pruned only once no other phase is downloading: pruning drops finished
                // work another phase's observer has not seen yet, which then reads as a stopped download.
                owner.assetCountByPhase.remove(id)
                if (owner.assetCountByPhase.isEmpty()) owner.workManager?.pruneWork()
                owner.logger.showDownloadNotification(OfflineStatus.DOWNLOADED, module?.uuid, module?.name, owner.library.getPhase(id).name)
            } else if (workStatuses.any { it.state == WorkInfo.State.FAILED }) {
                owner.onDownloadFailed(id)
            } else {
                // Progress needs the total stored in assetCountByPhase, and without it no update
                // is emitted. For example, 3 of 8 succeeded gives 100f * 3 / 8 = 37.5, which is
                // sent as 37.
                val totalAssets = owner.assetCountByPhase[id]
                if (totalAssets != null) {
                    val finishedDownloads = workStatuses.count { it.state == WorkInfo.State.SUCCEEDED }
                    val progress = 100f * finishedDownloads / totalAssets
                    Timber.d("processState for $id: $finishedDownloads of $totalAssets -> $progress %")
                    owner.subjectByUuid[id]?.onNext(progress.toInt())
                }
            }
        }
    }
}
