package com.brilario.data.video.assesment.source

import androidx.compose.runtime.g3
import retrofit2.adapter.rxjava2.Result

/**
 * This mapper maps a Result<String> into a String
 */
internal object SubmitResponseExtractor : (Result<String>) -> String {
    /**
     * Unwrapping is delegated to g3.bodyOrThrow, and whatever it throws fails the Single.
     */
    override fun invoke(response: Result<String>): String {
        return g3.bodyOrThrow(response)
    }
}
