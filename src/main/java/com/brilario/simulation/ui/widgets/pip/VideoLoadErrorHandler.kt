/*
 * Reports a failed video load, with the model's video url and uuid, to the crashlytics object, the
 * event logger, breadcrumbs and Timber.
 */
package com.brilario.simulation.ui.widgets.pip

import com.brilario.core.firebase.EventLogger
import com.brilario.domain.simulation.models.widgets.PiPModel
import timber.log.Timber

class VideoLoadErrorHandler(private val model: PiPModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        // @formatter:off
        val errorMessage = "Unable to load video: url = " + model.video?.url + " and uuid = " + model.video?.uuid
        // When crashlytics is null, its two calls are skipped, but the other logs still run.
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(error)
        EventLogger.logMessage("${error.message}, Data: $errorMessage", false)
        crashlytics?.log(errorMessage)
        EventLogger.logBreadcrumb(errorMessage)
        Timber.e(error, errorMessage)
        // @formatter:on
    }
}
