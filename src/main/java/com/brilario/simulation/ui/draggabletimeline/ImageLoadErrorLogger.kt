/*
 * Reports a failed timeline image load. It builds one message from the throwable's localized
 * message and passes it to three logging calls.
 */
package com.brilario.simulation.ui.draggabletimeline

import androidx.compose.animation.o
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

/**
 * Logs image load errors in the DraggableTimeline.
 */
internal object ImageLoadErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val s = "Failed to load image in DraggableTimeline: ${throwable.localizedMessage}"
        // This call is skipped when EventLogger.crashlytics is null, but the two calls after it
        // still run.
        EventLogger.crashlytics?.let { o.recordException(s, it) }
        EventLogger.logMessage(s, false)
        Timber.e(s)
    }
}
