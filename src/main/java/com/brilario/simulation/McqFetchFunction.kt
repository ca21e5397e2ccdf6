/*
 * Fetches the multiple-choice questions for a step and emits them once as an Option-wrapped list.
 * A step that is not the last of its objective gets Some of an empty list without any fetch. If
 * the phase is downloaded and has stored MCQ JSON, that JSON is parsed locally. Otherwise the
 * asset is fetched on the io scheduler, mapped, retried through the repository's backoff factory,
 * parsed and mapped to domain models. Any failure in the chain becomes None.
 */
package com.brilario.simulation

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.brilario.core.offline.OfflineStatus
import com.brilario.data.simulation.model.gson.widgets.McqWidgetResponse
import com.brilario.domain.simulation.models.widgets.mcq.McqWidgetModel
import com.brilario.simulation.data.StepData
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.adapter.rxjava2.Result
import timber.log.Timber

internal class McqFetchFunction(private val repository: SimulationAssetRepository) : (StepData) -> Observable<Option<List<Any?>>> {

	override operator fun invoke(stepData: StepData): Observable<Option<List<Any?>>> {
		val objective = stepData.objective
		val steps = objective.steps
		val objectiveStepNumber = steps.size
		// One-based position of the step in its objective.
		val stepNumber = stepData.timeLineModel.stepIndex + 1
		val phaseModel = stepData.phase
		val phaseCode = phaseModel.uuid
		// Example: with 4 steps in the objective, only stepIndex 3 (stepNumber 4) gets past this
		// check. An empty phase uuid or a negative order also returns an empty list.
		if (phaseCode.isEmpty()
			|| objective.order < 0
			|| objectiveStepNumber != stepNumber) {
			return Observable.just(Some(listOf<Any>()))
		}
		val phase = repository.libraryRepository.getPhase(phaseCode)
		val downloadStatus: OfflineStatus = phase.downloadState
		var json: String = ""
		if (phase.mcq.isNotEmpty()) {
			// order is used as a one-based index here, so order 2 reads mcq[1].
			json = phase.mcq[objective.order - 1]
		}
		val model: Single<List<McqWidgetModel>>
		// Stored JSON is read only when the phase is fully downloaded. Empty JSON or any other
		// download state goes to the network.
		if (json.isNotEmpty() && downloadStatus == OfflineStatus.DOWNLOADED) {
			Timber.d("getMcq(), gotten offline")
			val mcqListType = object : com.google.gson.reflect.TypeToken<List<McqWidgetResponse>>() {

			}.type
			val mcqWidgetList: List<McqWidgetResponse> = repository.gson
				.fromJson(json, mcqListType)
			model = Single.just(
					mcqWidgetList.map(repository.gsonWidgetMapper::toDomain)
				)
		} else {
			// doOnError logs each failed attempt before retryWhen decides whether to resubscribe
			// to the whole fetch and mapping chain.
			@Suppress("UNCHECKED_CAST")
			model = (repository.remoteAssetProvider.fetchAsset(
					phaseCode,
					objective.order.toString()
				) as Single<Result<ResponseBody>>)
				.subscribeOn(repository.scheduler.io())
				.observeOn(repository.scheduler.io())
				.map(QuestionsDownloadMapper(repository, phaseCode, objective.order))
				.doOnError(McqDownloadErrorLogger)
				.retryWhen(
					repository.userSyncHelper.create<Throwable, Any>(
						repository.apiService,
						repository.scheduler
					)
				)
				.map(McqResponseParser(repository))
				.map { responses: List<McqWidgetResponse> ->
					responses.map(repository.gsonWidgetMapper::toDomain)
				}
		}
		// onErrorReturnItem turns a network, parse or mapping failure into None, so subscribers
		// never receive an error signal from this stream.
		return model
			.map(WrapListAsResult)
			.onErrorReturnItem(None)
			.toObservable()

	}

}
