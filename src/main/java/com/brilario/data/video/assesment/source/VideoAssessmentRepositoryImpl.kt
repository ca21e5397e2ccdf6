/*
 * Implements the video assessment repository on top of VideoAssessmentApi. Each method builds the
 * request, runs it on the io scheduler with results delivered on the main thread, and swaps in a
 * NoInternetConnectionException when offline. It then unwraps the Result body with an extractor.
 * fetchQuestions starts an attempt and fetchAttempt loads questions, and both log errors and map
 * Gson models to domain models. submitAnswer returns the body string, and deleteAttempt drops it.
 */
package com.brilario.data.video.assesment.source

import androidx.appcompat.app.f0
import com.google.firebase.b
import com.brilario.core.api.ConnectivityChecker
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.scheduler.SchedulerProvider
import com.brilario.data.video.assesment.model.gson.VideoAttemptResponse
import com.brilario.data.video.assesment.model.gson.VideoQuestionResponse
import com.brilario.domain.video.assesment.model.VideoAttemptModel
import com.brilario.domain.video.assesment.model.VideoQuestionModel
import com.brilario.domain.video.assesment.repository.VideoAssessmentRepository
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.adapter.rxjava2.Result

class VideoAssessmentRepositoryImpl(
        val api: VideoAssessmentApi,
        val questionMapper: f0,
        val firebase: b,
        val schedulerProvider: SchedulerProvider,
        val connectionManager: ConnectivityChecker
) : VideoAssessmentRepository {
    /**
     * doOnError sits before the domain mapping, so AssessmentErrorLogger sees failures from the
     * request, the offline check and body extraction alike.
     */
    override fun fetchQuestions(questionSetUuid: String): Single<VideoAttemptModel> {
        return api.startAttempt(questionSetUuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .let {
                    // isOnline is read once, when this method builds the chain, not at
                    // subscription. When offline, the api Single is never subscribed, so no
                    // request is sent.
                    if (connectionManager.isOnline()) {
                        it
                    } else {
                        // This replacement skips subscribeOn and observeOn, so the error reaches
                        // the subscriber on whatever thread it subscribed from.
                        Single.error<Result<VideoAttemptResponse>>(NoInternetConnectionException())
                    }
                }
                .map(AttemptResponseExtractor)
                .doOnError(AssessmentErrorLogger)
                .map(AttemptToDomainMapper(this))
    }

    override fun fetchAttempt(uuid: String): Single<List<VideoQuestionModel>> {
        return api.fetchQuestions(uuid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .let {
                    if (connectionManager.isOnline()) {
                        it
                    } else {
                        Single.error<Result<List<VideoQuestionResponse>>>(NoInternetConnectionException())
                    }
                }
                .map(QuestionListExtractor)
                .doOnError(QuestionErrorLogger)
                .map(QuestionListMapper(this))
    }

    /**
     * Sends {"answer": choiceUuid} to the question within the attempt and emits the body string.
     * Failures here are not logged.
     */
    override fun submitAnswer(attemptUuid: String, questionsUuid: String, choiceUuid: String): Single<String> {
        val answerRequest: HashMap<String, String> = hashMapOf("answer" to choiceUuid)
        return api.submitAnswer(attemptUuid, questionsUuid, answerRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .let {
                    if (connectionManager.isOnline()) {
                        it
                    } else {
                        Single.error<Result<String>>(NoInternetConnectionException())
                    }
                }
                .map(SubmitResponseExtractor)
    }

    /**
     * toCompletable ignores the extracted body string, so the Completable completes when
     * extraction succeeds and fails with whatever the request, offline check or extractor
     * produced.
     */
    override fun deleteAttempt(attemptUuid: String): Completable {
        val answersRequest: HashMap<String, String> = hashMapOf("status" to "completed")
        return api.completeAttempt(attemptUuid, answersRequest)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.mainThread())
                .let {
                    if (connectionManager.isOnline()) {
                        it
                    } else {
                        Single.error<Result<String>>(NoInternetConnectionException())
                    }
                }
                .map(SubmitResponseExtractor)
                .toCompletable()
    }


}
