/*
 * Logs a phase loading error to the crash reporter, the event log and Timber. It then clears the
 * presenter's cached observable so that the next getPhaseObservable call rebuilds it.
 */
package com.brilario.simulation.phase

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

class PhaseErrorHandler(val dataSource: SimPhasePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(e)
        ErrorReporter.report(e.message, ", Data: simPhase error", false)
        crashlytics?.log("simPhase error")
        EventLogger.log("simPhase error")
        Timber.e(e, "simPhase error")
        dataSource.cachedPhaseObservable = null
    }
}
