package com.brilario.domain.video.assesment.repository

import com.brilario.domain.video.assesment.model.VideoAttemptModel
import com.brilario.domain.video.assesment.model.VideoQuestionModel
import io.reactivex.Completable
import io.reactivex.Single

interface VideoAssessmentRepository {
    fun fetchAttempt(videoUuid: String): Single<VideoAttemptModel>

    fun fetchQuestions(videoUuid: String): Single<List<VideoQuestionModel>>

    /**
     * Emits a question list, the same type fetchQuestions returns, rather than a single per-answer
     * result.
     */
    fun submitAnswer(attemptUid: String, questionUid: String, choiceUid: String): Single<List<VideoQuestionModel>>

    fun deleteAttempt(attemptUid: String): Completable
}
