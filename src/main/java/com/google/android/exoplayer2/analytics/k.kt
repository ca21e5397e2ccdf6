/*
 * Maps an error to an arrow Either.Left through apply, and the constructor's kind chooses among
 * five branches. Kinds 1 and 2 return an ApiErrorCode: NO_INTERNET for a
 * NoInternetConnectionException and UNKNOWN otherwise. Kind 0, kind 3 and every other value return
 * the throwable. Kinds 0 to 2 report the error first, each with a message naming the failed
 * operation. They send it to Crashlytics when EventLogger exposes an instance, add an EventLogger
 * breadcrumb and write a Timber error line.
 */
package com.google.android.exoplayer2.analytics

import arrow.core.Either
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.EventLogger

class k(val kind: Int) : io.reactivex.functions.Function<Any, Any> {

    constructor(event: AnalyticsListener.EventTime, error: Exception, kind: Int) : this(kind)

    /**
     * Every branch casts the input to Throwable, so any other value throws ClassCastException
     * rather than yielding a Left.
     */
    override fun apply(o1: Any): Any {
        when (kind) {
            // Unlike kinds 1 and 2, this branch keeps the raw throwable in the Left, so callers
            // see the original error type.
            0 -> {
                val e = o1 as Throwable
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to delete workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to delete workflow annotation")
                Timber.e(e, "Error when trying to delete workflow annotation")
                return Either.Left(e)
            }
            1 -> {
                val e = o1 as Throwable
                // This is computed before logging: a NoInternetConnectionException yields
                // Left(NO_INTERNET), and any other error yields Left(UNKNOWN).
                val noInternet = e is NoInternetConnectionException
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to retrieve sharing information")
                }
                EventLogger.logBreadcrumb("Error when trying to retrieve sharing information")
                Timber.e(e, "Error when trying to retrieve sharing information")
                return Either.Left(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            2 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to remove member access")
                }
                EventLogger.logBreadcrumb("Error when trying to remove member access")
                Timber.e(e, "Error when trying to remove member access")
                return Either.Left(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            3 -> {
                val e = o1 as Throwable
                return Either.Left(e)
            }
            else -> {
                val e = o1 as Throwable
                return Either.Left(e)
            }
        }
    }
}
