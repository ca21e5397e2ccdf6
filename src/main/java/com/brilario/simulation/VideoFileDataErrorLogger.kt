/*
 * Builds an error handler bound to one data string. Each Throwable is recorded to Crashlytics when
 * it is available, logged with its message and the data, added as a log line and breadcrumb, and
 * sent to Timber. A null data string appears as the text "null".
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import timber.log.Timber

@Suppress("FunctionNaming")
fun VideoFileDataErrorLogger(data: String?) = { error: Throwable ->
    val description: String? = "getVideoFileObservable: $data"
    val crashlytics = EventLogger.crashlytics
    crashlytics?.recordException(error)
    EventLogger.logMessage("${error.message}, Data: $description", false)
    if (description != null) {
        crashlytics?.log(description)
        EventLogger.logBreadcrumb(description)
    }
    Timber.e(error, description ?: "")
}
