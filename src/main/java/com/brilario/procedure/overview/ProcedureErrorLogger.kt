/*
 * Reports a failed procedure load three ways: through o.recordException when
 * EventLogger.crashlytics exists, as an EventLogger message, and as a Timber error.
 */
package com.brilario.procedure.overview

import androidx.compose.animation.o
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

object ProcedureErrorLogger : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    val message = "Failed find procedure with phase with test in progress $error"
    EventLogger.crashlytics?.let { crashlytics -> o.recordException(message, crashlytics) }
    EventLogger.logMessage(message, false)
    Timber.e(message)
  }
}
