/*
 * Loads a simulation phase by id and caches the resulting observable, so repeated calls for the
 * same id share it. The stored offline copy is tried first. If it is missing, not downloaded or
 * fails to parse, the code falls back to a network fetch when online, or to SimPhaseModel.DEFAULT
 * when offline. Each emitted phase is stored in currentPhase, and PhaseErrorHandler clears the
 * cache on network errors so that the next call rebuilds the chain.
 */
package com.brilario.simulation.phase

import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.offline.OfflineStatus
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.simulation.model.gson.SimPhaseResponse
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.data.video.TagFunctionMapper
import com.brilario.data.video.TagLambdaMapper
import com.brilario.data.video.TagObjectMapper
import com.brilario.domain.simulation.models.SimPhaseModel
import com.brilario.procedure.overview.viewadapter.viewholder.ImageLoadConsumer
import com.brilario.profile.FunctionConsumer
import com.brilario.simulation.PhaseResponseExtractor
import com.brilario.simulation.PhaseLoadErrorLogger
import com.brilario.simulation.PhaseLoader
import com.brilario.simulation.PhaseMapper
import com.brilario.simulation.SimulationAssetRepository
import io.reactivex.Observable

class SimPhasePresenter(
    private val assetProvider : SimulationAssetRepository,
    private val schedulerProvider : SchedulerProvider,
    private val connectionManager: ConnectivityChecker
) {
    /**
     * Id that the cached observable was built for; a different id forces a rebuild.
     */
    private var currentPhaseId: String? = null

    /**
     * Internal so that PhaseErrorHandler can reset it to null.
     */
    internal var cachedPhaseObservable: Observable<SimPhaseModel>? = null
    var currentPhase: SimPhaseModel? = null

    fun getPhaseObservable(phaseId: String): Observable<SimPhaseModel>? {
        // For the same id with a cache present, the earlier chain is returned untouched, including
        // any remote result it has already replayed.
        if (cachedPhaseObservable == null || phaseId != currentPhaseId) {
            currentPhaseId = phaseId
            val phase = assetProvider.libraryRepository.getPhase(phaseId)
            val downloadState = phase.downloadState
            // In strict mode the test copy of the stored info is used; an empty string is treated
            // like having no stored info.
            val phaseInfo = (if (assetProvider.strictMode)
                phase.phaseInfoTest else phase.phaseInfo).takeIf { it.isNotEmpty() }

            // Local data is used only when stored info exists and the phase is marked downloaded.
            // Otherwise this stream is an error, which sends onErrorResumeNext to the remote path.
            val localData = if (phaseInfo != null
                    && downloadState == OfflineStatus.DOWNLOADED) {
                // A null parse result also becomes an error and leads to the same fallback.
                assetProvider.gson.fromJson(phaseInfo, SimPhaseResponse::class.java)?.let { response ->
                    Observable.just(
                        assetProvider.gsonMapper.mapPhase(response)
                    )
                } ?: Observable.error<SimPhaseModel>(
                    Exception("error retrieving offline phase $phaseId")
                )
            } else {
                Observable.error<SimPhaseModel>(
                    Exception("error retrieving offline phase $phaseId")
                )
            }


            // Online status is read once, when the chain is built, not when it is subscribed.
            val staffData = if (connectionManager.isOnline()) {
                // The fetch retries through the user sync helper, then parses and maps on the
                // computation scheduler. Errors are logged and replaced by SimPhaseModel.DEFAULT.
                // replay(1) with autoConnect starts the fetch at the first subscription and
                // replays its phase to later subscribers instead of fetching again.
                assetProvider.bitmapAssetProvider.fetchCachedAsset(phaseId)
                    .observeOn(
                        assetProvider.scheduler.io()
                    )
                    .map(TagObjectMapper(PhaseResponseExtractor, 12))
                    .retryWhen(
                        assetProvider.userSyncHelper.create<Throwable, Any>(
                            assetProvider.apiService,
                            assetProvider.scheduler
                        )
                    )
                    .observeOn(
                        assetProvider.scheduler.computation()
                    )
                    .map(
                        TagFunctionMapper(PhaseLoader(phaseId, assetProvider), 12)
                    )
                    .map(
                        TagLambdaMapper(PhaseMapper(assetProvider), 15)
                    )
                    .doOnError(
                        ImageLoadConsumer(PhaseLoadErrorLogger(phaseId) as (Any?) -> Unit, 17)
                    )
                    .toObservable()
                    .doOnError(
                        FunctionConsumer(
                            PhaseErrorHandler(this),
                            18
                        )
                    )
                    .onErrorReturnItem(SimPhaseModel.DEFAULT)
                    .replay(1)
                    .autoConnect()
            } else {
                // Offline and with no usable local copy, the default phase is emitted.
                Observable.just(SimPhaseModel.DEFAULT)
            }

            // the online phase is only used when the offline copy can't be loaded
            cachedPhaseObservable = localData.onErrorResumeNext(
                    staffData
            )
                .map(TagFunctionMapper(PhaseLoadedHandler(this), 15))
                .subscribeOn(
                    schedulerProvider.io()
                )
                .observeOn(
                    schedulerProvider.mainThread()
                )
        }
        // Subscribers receive results on the main thread, while loading starts on the io
        // scheduler.
        return cachedPhaseObservable
    }
}
