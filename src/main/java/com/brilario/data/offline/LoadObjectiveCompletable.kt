/*
 * Fetches one multiple-choice objective of a phase and stores the response body text in a
 * caller-owned list. invoke turns the objective order into a request built from the repository's
 * API service and runs it on the IO scheduler. It maps the result through McqResponseMapper,
 * retries with the repository's backoff policy, and appends the text on success. The Completable
 * only signals completion, so callers read the data from phaseFilenames.
 */
package com.brilario.data.offline

import com.brilario.domain.simulation.models.SimPhaseModel
import io.reactivex.Completable
import timber.log.Timber

class LoadObjectiveCompletable(
    private val repository: OfflineDownloader,
    private val phase: SimPhaseModel,
    private val phaseFilenames: MutableList<String>
) : (Int) -> Completable {
    override fun invoke(order: Int): Completable {
        val phaseProvider = repository.simulationRepository
        val phaseUuid: String = phase.uuid
        val schedulerProvider = phaseProvider.schedulerProvider

        // The objective order is sent as a string.
        // Without an objective source there is nothing to fetch, so the Completable fails.
        val objectiveSource = phaseProvider.apiDataSource.createObjectiveSource()
            ?: return Completable.error(IllegalStateException("no objective source"))
        return objectiveSource
            .getMcq(phaseUuid, order.toString())
            .subscribeOn(schedulerProvider.io())
            .map(McqResponseMapper)
            .retryWhen(phaseProvider.retryHelper.create<Throwable, Any>(phaseProvider.connectionManager, schedulerProvider))
            .doOnError {
                // This runs only once retryWhen stops retrying and passes the error on.
                Timber.e(it, "error loading MCQ Phase $phaseUuid, Objective $order")
            }.doOnSuccess { json ->
                phaseFilenames.add(json)
            }.ignoreElement()
    }
}
