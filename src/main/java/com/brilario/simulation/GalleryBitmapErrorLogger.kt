/*
 * Logs a failed gallery bitmap load to Crashlytics, the app event logger and Timber, tagging each
 * entry with the media reference's url. It only records the error and returns Unit, so whatever
 * stream it is attached to still decides how the error is handled.
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import com.brilario.simulation.ui.widgets.gallery.models.MediaReference
import timber.log.Timber

@Suppress("ThrowableReportedToCrashlytics")
class GalleryBitmapErrorLogger(private val model: MediaReference) : (Throwable) -> Unit {
	override
	fun invoke(e: Throwable) {
		val data: String? = "getBitmapObservable: ${model.url}"
		val crashlytics = EventLogger.crashlytics
		crashlytics?.recordException(e)
		EventLogger.logError("${e.message}, Data: $data", false)
		if (data != null) {
			crashlytics?.log(data)
			EventLogger.log(data)
		}
		Timber.e(e, data ?: "")
	}
}
