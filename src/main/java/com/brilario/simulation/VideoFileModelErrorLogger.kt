/*
 * Builds an error handler bound to one asset model's URL. Each Throwable is recorded to
 * Crashlytics when it is available, logged with its message and that URL, added as a log line and
 * breadcrumb, and sent to Timber. The URL is read once, when the handler is created.
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import com.brilario.domain.simulation.models.SimAssetObjectModel
import timber.log.Timber

@Suppress("FunctionNaming")
fun VideoFileModelErrorLogger(assetModel: SimAssetObjectModel) = { error: Throwable ->
    val data: String? = "getVideoFileObservable: " + assetModel.url
    val crashlytics = EventLogger.crashlytics
    crashlytics?.recordException(error)

    EventLogger.logMessage("${error.message}, Data: $data", false)

    if (data != null) {
        crashlytics?.log(data)
        EventLogger.logBreadcrumb(data)
    }
    Timber.e(error, data ?: "")
}
