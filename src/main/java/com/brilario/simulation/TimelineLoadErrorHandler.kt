/*
 * Reports a failed draggable timeline load to several sinks in turn: the crash reporter when
 * present, ErrorReporter, a breadcrumb and the log.
 */
package com.brilario.simulation

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

/**
 * Records and logs failures to load the draggable timeline.
 */
object TimelineLoadErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val crashlytics = EventLogger.crashlytics
        // Crash reporter calls are skipped when EventLogger.crashlytics is null; the other sinks
        // still run.
        crashlytics?.recordException(throwable)
        ErrorReporter.report(throwable.message, ", Data: Failed to load DraggableTimeline", false)
        crashlytics?.log("Failed to load DraggableTimeline")
        EventLogger.logBreadcrumb("Failed to load DraggableTimeline")
        Timber.e(throwable, "Failed to load DraggableTimeline")
    }
}
