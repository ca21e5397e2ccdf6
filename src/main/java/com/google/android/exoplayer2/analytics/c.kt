/*
 * Turns a thrown error into an arrow Either.Left through apply, and the kind fixed at construction
 * picks one of six branches. Kinds 0 and 2 return an ApiErrorCode: NO_INTERNET when the error is a
 * NoInternetConnectionException and UNKNOWN otherwise. Every other kind returns the throwable
 * itself. Kinds 1 and 2 also report the error before returning. They send it to Crashlytics when
 * EventLogger exposes an instance, add an EventLogger breadcrumb and write a Timber error line.
 */
package com.google.android.exoplayer2.analytics

import arrow.core.Either
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.EventLogger

/**
 * Maps an error to Either.Left for onErrorReturn; the kind selects the logging and whether the
 * throwable or an ApiErrorCode is returned.
 */
class c(val kind: Int) : io.reactivex.functions.Function<Any, Any> {

    constructor(event: AnalyticsListener.EventTime, extra: Int, kind: Int) : this(kind)

    /**
     * The input must be a Throwable, because each branch casts it and any other value throws
     * ClassCastException instead of producing a Left.
     */
    override fun apply(o1: Any): Any {
        when (kind) {
            0 -> {
                val e = o1 as Throwable
                return Either.Left(
                    if (e is NoInternetConnectionException) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN
                )
            }
            // Reporting happens before the Left is built, so the failure is recorded even though
            // the caller receives it as a plain value.
            1 -> {
                val e = o1 as Throwable
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to add workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to add workflow annotation")
                Timber.e(e, "Error when trying to add workflow annotation")
                return Either.Left(e)
            }
            2 -> {
                val e = o1 as Throwable
                // The check is taken before logging: a NoInternetConnectionException gives
                // Left(NO_INTERNET), and any other error gives Left(UNKNOWN).
                val noInternet = e is NoInternetConnectionException
                val crashlytics: FirebaseCrashlytics? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.recordException(e)
                }
                if (crashlytics != null) {
                    crashlytics.log("Error when trying to share video with members")
                }
                EventLogger.logBreadcrumb("Error when trying to share video with members")
                Timber.e(e, "Error when trying to share video with members")
                return Either.Left(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            3 -> {
                val e = o1 as Throwable
                return Either.Left(e)
            }
            4 -> {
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
