package com.brilario.data.video.assesment.source

import androidx.compose.animation.o
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

/**
 * This logs and error if a request was not handled successfully
 */
internal object QuestionErrorLogger : (Throwable) -> Unit {
    /**
     * This only logs. It runs from doOnError, so the error still reaches the subscriber.
     */
    override fun invoke(throwable: Throwable) {
        val message = "Video Assessment: error " + throwable.localizedMessage
        // Crashlytics is skipped when no instance is set; the other two logs still run.
        EventLogger.crashlytics?.let { o.recordException(message, it) }
        EventLogger.logMessage(message, false)
        Timber.e(message)
    }
}
