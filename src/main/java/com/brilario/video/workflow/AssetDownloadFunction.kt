package com.brilario.video.workflow

import androidx.work.ListenableWorker
import io.reactivex.functions.Function
import timber.log.Timber
import java.io.Serializable

// Mode 0 forwards to the wrapped function; any other mode logs a failed download of the asset whose uuid is the payload
class AssetDownloadFunction(private val payload: Serializable,
                            private val modeLambdaPayload: Int): Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(assetsObtained: Any): Any {
        when(modeLambdaPayload) {
            // Payload must be a Function1 in this mode; any other type throws ClassCastException.
            0 -> return (payload as Function1<Any, Any>).invoke(assetsObtained)
            else -> {
                // Here the payload must be a String and the input a Throwable, or the casts throw.
                Timber.d(
                        "Asset ${payload as String} download ERROR: ${(assetsObtained as Throwable).message}")
                // The mapped value is a work failure result.
                return ListenableWorker.Result.failure()
            }
        }
    }
}
