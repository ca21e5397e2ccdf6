package com.brilario.data.video.assesment.source

import androidx.compose.runtime.g3
import com.brilario.data.video.assesment.model.gson.VideoAttemptResponse
import retrofit2.adapter.rxjava2.Result

/**
 * This mapper maps a Result<VideoAttemptResponse> into a
 * VideoAttemptResponse
 */
internal object AttemptResponseExtractor : (Result<VideoAttemptResponse>) -> VideoAttemptResponse {
    /**
     * Unwrapping is delegated to g3.bodyOrThrow; anything it throws becomes an error of the calling Single.
     */
    override fun invoke(response: Result<VideoAttemptResponse>): VideoAttemptResponse {
        return g3.bodyOrThrow(response)
    }
}
