/*
 * Converts an error into Either.Left holding the throwable itself, whatever the kind. Kind 0
 * returns it without reporting. Any other kind first records it to Crashlytics when EventLogger
 * exposes an instance, then adds a breadcrumb and a Timber error line about updating a workflow
 * annotation.
 */
package com.google.android.exoplayer2.analytics

import arrow.core.Either
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import com.brilario.core.firebase.EventLogger

class d(val kind: Int) : io.reactivex.functions.Function<Any, Any> {

    constructor(event: AnalyticsListener.EventTime, kind: Int) : this(kind)

    /**
     * Input that is not a Throwable fails the cast with ClassCastException.
     */
    override fun apply(o1: Any): Any {
        when (kind) {
            0 -> {
                val e = o1 as Throwable
                return Either.Left(e)
            }
            else -> {
                val e = o1 as Throwable
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to update workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to update workflow annotation")
                Timber.e(e, "Error when trying to update workflow annotation")
                return Either.Left(e)
            }
        }
    }
}
