package com.brilario.data.video.assesment.source

import androidx.compose.runtime.g3
import com.brilario.data.video.assesment.model.gson.VideoQuestionResponse
import retrofit2.adapter.rxjava2.Result

/**
 * This mapper maps a Result<List<VideoQuestionResponse>> into a
 * List<VideoQuestionResponse>
 */
internal object QuestionListExtractor : (Result<List<VideoQuestionResponse>>) -> List<VideoQuestionResponse> {
    /**
     * Unwrapping is delegated to g3.bodyOrThrow; anything it throws becomes an error of the calling Single.
     */
    override fun invoke(response: Result<List<VideoQuestionResponse>>) : List<VideoQuestionResponse> {
        return g3.bodyOrThrow(response)
    }
}
