package com.brilario.domain.video.assesment.repository

import com.brilario.domain.video.assesment.model.VideoAttemptModel
import com.brilario.domain.video.assesment.model.VideoQuestionModel
import io.reactivex.Completable
import io.reactivex.Single

interface VideoAssessmentRepository {
    fun fetchAttempt(videoUuid: String): Single<List<VideoQuestionModel>>

    fun fetchQuestions(videoUuid: String): Single<VideoAttemptModel>

    /**
     * Emits the server's reply to the answer as a string, rather than a question list.
     */
    fun submitAnswer(attemptUid: String, questionUid: String, choiceUid: String): Single<String>

    fun deleteAttempt(attemptUid: String): Completable
}
