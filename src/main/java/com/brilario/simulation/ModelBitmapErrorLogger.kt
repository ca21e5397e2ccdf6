/*
 * Logs a failed simulation asset bitmap load to Crashlytics, the app event logger and Timber,
 * tagging each entry with the asset model's url. It only records the error and returns Unit, so
 * the stream it is attached to still carries the error onward.
 */
package com.brilario.simulation

import com.brilario.core.firebase.EventLogger
import com.brilario.domain.simulation.models.SimAssetObjectModel
import timber.log.Timber

@Suppress("ThrowableReportedToCrashlytics")
class ModelBitmapErrorLogger(private val model: SimAssetObjectModel) : (Throwable) -> Unit {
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
