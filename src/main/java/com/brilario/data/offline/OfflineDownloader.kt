package com.brilario.data.offline

import androidx.work.WorkManager
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.core.utils.NotificationHelper
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.sharedpreferences.EnvironmentPreferences
import com.brilario.domain.library.LibraryRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps phases and procedures for offline use: the download state of each one, its progress while
 * its assets download through WorkManager, and the notifications when a download ends.
 */
class OfflineDownloader(
    val library: LibraryRepository,
    val simulationRepository: SimulationPhaseRepository,
    val assetProvider: AssetFileProvider,
    val workManager: WorkManager?,
    val logger: NotificationHelper,
    val endpointPreferences: EnvironmentPreferences,
    val scheduler: SchedulerProvider,
    val mainTextMapper: EndpointPrefsHolder,
    val labelModelMapper: EndpointPrefsWrapper,
) {
    /** How many assets each downloading phase has; progress is counted against it. */
    val assetCountByPhase: MutableMap<String, Int> = ConcurrentHashMap()

    /** One stream per phase or procedure uuid, carrying its state codes and download progress. */
    val subjectByUuid: MutableMap<String, Subject<Int>> = ConcurrentHashMap()

    private fun subjectOf(uuid: String): Subject<Int> =
        subjectByUuid.getOrPut(uuid) { BehaviorSubject.create<Int>().toSerialized() }

    /**
     * Emits for [uuid] each stored state code (see [OfflineStatus.stored]) set through
     * [updateState], and the percentage while its assets download. Nothing is emitted before the
     * first change.
     */
    fun observeState(uuid: String): Observable<Int> = subjectOf(uuid).hide()

    /** Whether the phase with this uuid, or every phase of the procedure with this uuid, is stored for offline use. */
    fun isPhaseDownloaded(uuid: String): Boolean =
        library.getTags(uuid).ifEmpty { listOf(uuid) }.all { library.getDownloadState(it) == OfflineStatus.DOWNLOADED }

    /**
     * Stores [phaseStatus] for the phase and [moduleStatus] for the procedure holding it, and emits
     * both codes to their observers. An empty module uuid leaves the procedure alone.
     */
    fun updateState(phaseId: String, moduleId: String, phaseStatus: OfflineStatus, moduleStatus: OfflineStatus) {
        library.setDownloadState(phaseId, moduleId, phaseStatus)
        subjectOf(phaseId).onNext(phaseStatus.stored)
        if (moduleId.isNotEmpty()) {
            subjectOf(moduleId).onNext(moduleStatus.stored)
        }
    }

    /** Stops the phase's queued and running asset downloads. */
    fun cancelDownload(phaseId: String) {
        Timber.d("Cancelling the download of phase $phaseId")
        workManager?.cancelUniqueWork(workName(phaseId))
        assetCountByPhase.remove(phaseId)
    }

    /**
     * Deletes the phase's stored download on the io scheduler, then runs [onRemoved]. A failure is
     * logged and [onRemoved] is not run.
     */
    fun removePhaseAssets(phaseId: String, moduleUuid: String, onRemoved: () -> Unit) {
        Completable.fromAction { library.clearDownload(phaseId) }
            .subscribeOn(scheduler.io())
            .subscribe(
                { onRemoved() },
                { Timber.e(it, "Could not remove the assets of phase $phaseId in $moduleUuid") }
            )
    }

    /**
     * A failed asset download fails the whole phase: its other downloads stop, the phase and its
     * procedure go back to ONLINE and the user is told.
     */
    fun onDownloadFailed(phaseId: String) {
        Timber.d("processState FAILED for uuid: $phaseId")
        cancelDownload(phaseId)
        val module = library.getModules().firstOrNull { phaseId in it.phaseUuids }
        val phaseName = library.getPhase(phaseId).name
        removePhaseAssets(phaseId, module?.uuid.orEmpty(), SaveOnlineWithLabelAction(this, phaseId, module))
        logger.showDownloadNotification(OfflineStatus.FAIL, module?.uuid, module?.name, phaseName)
    }

    /**
     * Downloads a phase for offline use: marks it DOWNLOADING, stores its learn and test json, and
     * queues one AssetDownloadWorker per step image under [workName]; [WorkStatusObserver] then
     * reports progress and marks the phase DOWNLOADED when every asset succeeded.
     */
    fun downloadPhase(phaseId: String) {
        val module = library.getModules().firstOrNull { phaseId in it.phaseUuids }
        updateState(phaseId, module?.uuid.orEmpty(), OfflineStatus.DOWNLOADING, OfflineStatus.DOWNLOADING)
        Single.zip(simulationRepository.fetchPhase(phaseId, false), simulationRepository.fetchPhase(phaseId, true)) { learn, test ->
            library.saveAnswer(phaseId, learn, test)
            listOf(learn, test).flatMap { json -> simulationRepository.parsePhase(json).objectives.flatMap { it.steps.mapNotNull { step -> step.image } } }
                .filter { it.uuid.isNotBlank() }.distinctBy { it.uuid }
        }.subscribeOn(scheduler.io()).observeOn(scheduler.mainThread()).subscribe({ assets ->
            val requests = assets.map { assetRequest(it, phaseId).build() }
            if (requests.isEmpty()) return@subscribe updateState(phaseId, module?.uuid.orEmpty(), OfflineStatus.DOWNLOADED, OfflineStatus.DOWNLOADED)
            assetCountByPhase[phaseId] = requests.size
            workManager?.beginUniqueWork(workName(phaseId), androidx.work.ExistingWorkPolicy.REPLACE, requests)?.enqueue()
            workManager?.getWorkInfosForUniqueWorkLiveData(workName(phaseId))?.observeForever(WorkStatusObserver(this, phaseId))
        }, { Timber.e(it, "Could not download phase $phaseId"); onDownloadFailed(phaseId) })
    }

    companion object {
        /** The unique work name under which a phase's asset downloads are queued. */
        fun workName(phaseId: String) = "phase_download_$phaseId"
        /** An AssetDownloadWorker request for [asset], with the input keys the worker reads (phase downloads and preloads); a phase download names its [phaseId], so the asset's cache entry lists that phase. */
        fun assetRequest(asset: com.brilario.domain.simulation.models.SimAssetObjectModel, phaseId: String? = null) = androidx.work.OneTimeWorkRequest.Builder(AssetDownloadWorker::class.java)
            .setInputData(androidx.work.workDataOf("asset_uuid" to asset.uuid, "asset_url" to asset.url, "asset_version" to asset.version.toString(), "phase_uuid" to phaseId))
    }
}
