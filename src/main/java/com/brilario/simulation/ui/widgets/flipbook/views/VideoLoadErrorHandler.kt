/*
 * Reports a failed video fetch. It records the throwable with Crashlytics when available and logs
 * a message naming the model's video url and uuid through EventLogger, Crashlytics and Timber.
 */
package com.brilario.simulation.ui.widgets.flipbook.views

import com.brilario.core.firebase.EventLogger
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import timber.log.Timber

internal class VideoLoadErrorHandler constructor(
        flipBookModel: FlipBookModel
) : (Throwable) -> Unit {
    val flipBookModel = flipBookModel

    override fun invoke(error: Throwable) {
        val video = flipBookModel.video
        // With no video on the model, both fields print as null.
        val data = "Unable to load video: url = ${video?.url} and uuid = ${video?.uuid}"
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(error)
        // A throwable without a message puts null before the data.
        EventLogger.logMessage(error.message + ", Data: " + data, false)
        crashlytics?.log(data)
        EventLogger.logData(data)
        Timber.e(error, data)
    }
}
