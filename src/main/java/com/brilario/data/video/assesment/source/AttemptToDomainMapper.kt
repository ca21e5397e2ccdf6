/*
 * Converts the Gson attempt response into the domain VideoAttemptModel by copying its uuid.
 * VideoAssessmentRepositoryImpl.fetchQuestions applies it as the last step, after
 * AttemptResponseExtractor has unwrapped the response body.
 */
package com.brilario.data.video.assesment.source

import com.brilario.data.video.assesment.model.gson.VideoAttemptResponse
import com.brilario.domain.video.assesment.model.VideoAttemptModel

/**
 * This mapper transforms a VideoAttemptResponse into
 * a VideoAttemptModel
 */
internal class AttemptToDomainMapper(private val repository: VideoAssessmentRepositoryImpl) : (VideoAttemptResponse) -> VideoAttemptModel {
    override fun invoke(attempt: VideoAttemptResponse): VideoAttemptModel {
        return VideoAttemptModel(
                uuid = attempt.uuid
        )
    }
}
