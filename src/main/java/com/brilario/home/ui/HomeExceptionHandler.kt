/*
 * Handles uncaught coroutine failures by recording the throwable with the crash reporter when one
 * is available. It also sends the message to ErrorReporter and logs one fixed message as a
 * breadcrumb and through Timber.
 */
package com.brilario.home.ui

import androidx.compose.animation.core.ErrorReporter
import com.brilario.core.firebase.EventLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class HomeExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        val errorMsg = "HomeViewModel: Exception not captured"

        val crashlytics = EventLogger.crashlytics
        // crashlytics can be null; the safe calls skip crash logging but leave the other reports
        // running.
        crashlytics?.recordException(exception)
        ErrorReporter.report(exception.message, ", Data: $errorMsg", false)
        crashlytics?.log(errorMsg)
        EventLogger.logBreadcrumb(errorMsg)
        Timber.Forest.e(exception, errorMsg)
    }
}
