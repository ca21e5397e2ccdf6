/*
 * Downloads a simulation phase as raw JSON and parses such JSON into a SimPhaseModel. fetchPhase
 * returns a Single of the response body text, fetched on the IO scheduler and retried with
 * backoff. parsePhase reads the text with Gson and a custom widget deserializer, then maps the
 * result through SimPhaseMapper. The public scheduler, API, connectivity and retry members are
 * also read by LoadObjectiveCompletable to build its objective request.
 */
package com.brilario.data.offline

import com.google.gson.GsonBuilder
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.api.ApiService
import com.brilario.data.simulation.WidgetConfigDeserializer
import com.brilario.data.simulation.model.gson.SimPhaseResponse
import com.brilario.data.simulation.model.gson.mapper.SimPhaseMapper
import com.brilario.data.simulation.model.gson.widgets.BaseWidget
import com.brilario.data.user.utils.RetryWithBackoffFactory
import com.brilario.domain.simulation.models.SimPhaseModel
import io.reactivex.Single
import timber.log.Timber

class SimulationPhaseRepository(
    val schedulerProvider: SchedulerProvider,
    val apiDataSource: ApiService,
    val connectionManager: ConnectivityChecker,
    private val simPhaseMapper: SimPhaseMapper,
    val retryHelper: RetryWithBackoffFactory,
) {
    private val gson = GsonBuilder()
        .apply {
            // Fields typed BaseWidget are read by WidgetConfigDeserializer, built with false, and
            // other types use Gson's default handling.
            registerTypeAdapter(BaseWidget::class.java, WidgetConfigDeserializer(false))
        }.create()

    fun fetchPhase(phaseId: String, isTestMode: Boolean = false): Single<String> {
        // Test mode sends the query parameter mode=test, and otherwise no query parameters are
        // sent.
        val queryParameters = if (isTestMode) {
            mapOf("mode" to "test")
        } else {
            emptyMap()
        }

        // Without a phase source there is nothing to fetch, so the Single fails.
        val phaseSource = apiDataSource.createPhaseSource(queryParameters)
            ?: return Single.error(IllegalStateException("no phase source"))
        return phaseSource
            .getPhase(phaseId)
            .subscribeOn(schedulerProvider.io())
            .map(PhaseResponseMapper)
            .retryWhen(retryHelper.create<Throwable, Any>(connectionManager, schedulerProvider))
            .doOnError {
                // This runs only after the retry policy gives up, so it logs once per failed
                // fetch.
                Timber.e(it, "error loading phase %s", phaseId)
            }
    }

    fun parsePhase(phaseJson: String): SimPhaseModel {
        // Parsing runs synchronously on the caller's thread, and Gson throws on malformed JSON.
        val simPhaseResponse: SimPhaseResponse = gson.fromJson(phaseJson, SimPhaseResponse::class.java)
        return simPhaseMapper.mapPhase(simPhaseResponse)
    }

}
