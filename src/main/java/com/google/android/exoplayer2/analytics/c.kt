package com.google.android.exoplayer2.analytics

import androidx.compose.animation.core.t1
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.EventLogger

/**
 * One object serves three callback interfaces. The same kind value selects unrelated branches in
 * a, apply and invoke.
 */
class c(val kind: Int) : com.google.android.exoplayer2.util.o.a<Any>, com.google.firebase.components.f<Any>,
    io.reactivex.functions.f<Any, Any> {

    /**
     * event and extra are dropped; only kind is kept.
     */
    constructor(event: b.a, extra: Int, kind: Int) : this(kind)

    override fun a(container: com.google.firebase.components.r): Any {
        return when (kind) {
            0 -> ExecutorsRegistrar.b.get()
            1 -> TransportRegistrar.a(container)
            else -> FirebaseInstallationsRegistrar.a(container)
        }
    }

    override fun apply(o1: Any): Any {
        when (kind) {
            0 -> {
                val e = o1 as Throwable
                return arrow.core.a.a_2(
                    if (e is NoInternetConnectionException) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN
                )
            }
            1 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                // Without Crashlytics only the report calls are skipped. The breadcrumb and the
                // timber log still run.
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to add workflow annotation", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to add workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to add workflow annotation")
                timber.log.a.a_4.e(e, "Error when trying to add workflow annotation")
                return arrow.core.a.a_2(e)
            }
            2 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to share video with members", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to share video with members")
                }
                EventLogger.logBreadcrumb("Error when trying to share video with members")
                timber.log.a.a_4.e(e, "Error when trying to share video with members")
                // Unlike kind 1, this returns an error code instead of the exception: NO_INTERNET
                // for NoInternetConnectionException, UNKNOWN for anything else.
                return arrow.core.a.a_2(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            // Kinds 3, 4 and every higher kind wrap the throwable unchanged and log nothing.
            3 -> {
                val e = o1 as Throwable
                return arrow.core.a.a_2(e)
            }
            4 -> {
                val e = o1 as Throwable
                return arrow.core.a.a_2(e)
            }
            else -> {
                val e = o1 as Throwable
                return arrow.core.a.a_2(e)
            }
        }
    }

    override fun invoke(o1: Any) {
        when (kind) {
            // Any kind other than 0 or 1 calls t0.
            0 -> (o1 as b).b0()
            1 -> (o1 as b).i0()
            else -> (o1 as b).t0()
        }
    }

}
