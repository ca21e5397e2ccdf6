/*
 * Error handler for image file loading that records the throwable with the crash reporter, logs
 * its message alongside the source label, adds a breadcrumb and writes to Timber.
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import timber.log.Timber

class ImageFileErrorLogger(val source: String?) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        val data: String? = "getImageFileObservable: $source"
        // With ?., crash reporting is skipped when crashlytics is null.
        EventLogger.crashlytics?.recordException(error)
        EventLogger.logMessage("${error.message}, Data: $data", false)
        if (data != null) {
            EventLogger.crashlytics?.log(data)
            EventLogger.logBreadcrumb(data)
        }
        Timber.e(error, data ?: "")
    }
}
