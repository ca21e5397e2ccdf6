/*
 * Reports a failure to obtain the phase model to Crashlytics as a wrapped RuntimeException
 * (skipped when no instance exists), to the event log and to Timber.
 */
package com.brilario.simulation.resume

import com.brilario.core.firebase.EventLogger
import timber.log.Timber

internal object PhaseModelErrorLogger : (Throwable)->Unit {

    override fun invoke(throwable: Throwable) {
        val errorLogMessage = "Couldn't get SimPhaseModel from phaseProvider: $throwable"
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(RuntimeException(errorLogMessage))
        EventLogger.logMessage(errorLogMessage, false)
        Timber.e(errorLogMessage)
    }
}
