/*
 * Maps any error from a resume read to an empty default ResumePhaseData; only failures other than
 * an empty result are reported to the loggers.
 */
package com.brilario.data.resume.model.room

import androidx.room.EmptyResultSetException
import com.brilario.core.firebase.EventLogger
import io.reactivex.functions.Function
import timber.log.Timber

class ResumePhaseErrorHandler(
        private val phaseId: String,
        private val resumePhaseMode: LaunchMode
) : Function<Throwable, ResumePhaseData>
{
    override fun apply(t: Throwable): ResumePhaseData {
        // No row found is an expected miss, so it gets the default without logging.
        if (t !is EmptyResultSetException) {
            val message = "Couldn't retrieve the resume phase information for $phaseId in ${resumePhaseMode.name} mode"

            // report the exception and the message
            val crashlytics = EventLogger.crashlytics
            // crashlytics may be null, in which case only EventLogger and Timber receive the
            // error.
            crashlytics?.recordException(t)
            EventLogger.logError(t.message + ", Data: " + message, false)
            crashlytics?.log(message)
            EventLogger.logMessage(message)
            Timber.e(t, message)
        }
        // The default record has blank ids, mode NONE, zero counts and Date(0).
        return ResumePhaseData()
    }
}
