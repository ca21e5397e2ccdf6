package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimPhaseModel
import io.reactivex.Completable
import timber.log.Timber

class LoadObjectiveCompletable(
    private val repository: OfflineDownloader,
    private val phase: SimPhaseModel,
    private val phaseFilenames: MutableList<String>
) : (Int) -> Completable {
    /**
     * The result is only a completion signal; the fetched JSON reaches the caller through
     * phaseFilenames.
     */
    override fun invoke(order: Int): Completable {
        val phaseProvider = repository.simulationRepository
        val phaseUuid: String = phase.uuid
        val schedulerProvider = phaseProvider.schedulerProvider

        // The objective order is sent as a string.
        return phaseProvider.apiDataSource.mcqApi()
            .getMcq(phaseUuid, order.toString())
            .subscribeOn(schedulerProvider.io())
            .map(McqResponseMapper)
            .retryWhen(phaseProvider.retryHelper.create(connectivityChecker = phaseProvider.connectionManager, schedulerProvider))
            .doOnError {
                Timber.e(it, "error loading MCQ Phase $phaseUuid, Objective $order")
            }.doOnEvent { json, _ ->
                phaseFilenames.add(json)
            }.ignoreElement()
    }
}
