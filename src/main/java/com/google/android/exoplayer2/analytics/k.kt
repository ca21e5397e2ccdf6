package com.google.android.exoplayer2.analytics

import androidx.compose.animation.core.t1
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.brilario.core.api.ApiErrorCode
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.EventLogger

class k(val kind: Int) : com.google.android.exoplayer2.util.o.a<Any>, com.google.firebase.components.f<Any>,
    io.reactivex.functions.f<Any, Any> {

    /**
     * event and error are dropped; only kind is kept.
     */
    constructor(event: b.a, error: Exception, kind: Int) : this(kind)

    override fun a(container: com.google.firebase.components.r): Any {
        when (kind) {
            0 -> return ExecutorsRegistrar.c.get()
            else -> {
                // Every nonzero kind builds the result from all registered d components plus one
                // process-wide c.
                val set = container.h(com.google.firebase.platforminfo.d::class.java)
                // lazily created shared instance
                var instance: com.google.firebase.platforminfo.c? = com.google.firebase.platforminfo.c.b
                if (instance == null) {
                    synchronized(com.google.firebase.platforminfo.c::class.java) {
                        // Re-read under the lock, so two threads that both saw null create only
                        // one instance.
                        instance = com.google.firebase.platforminfo.c.b
                        if (instance == null) {
                            instance = com.google.firebase.platforminfo.c()
                            com.google.firebase.platforminfo.c.b = instance
                        }
                    }
                }
                // instance is non-null here: it was either read non-null or assigned inside the
                // lock.
                return com.google.firebase.platforminfo.b(set, instance!!)
            }
        }
    }

    override fun apply(o1: Any): Any {
        when (kind) {
            0 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                // A null crashlytics skips only the report calls; logging and the breadcrumb still
                // happen.
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to delete workflow annotation", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to delete workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to delete workflow annotation")
                timber.log.a.a_4.e(e, "Error when trying to delete workflow annotation")
                // Kind 0 returns the exception itself, while kinds 1 and 2 map it to an
                // ApiErrorCode.
                return arrow.core.a.a_2(e)
            }
            1 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to retrieve sharing information", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to retrieve sharing information")
                }
                EventLogger.logBreadcrumb("Error when trying to retrieve sharing information")
                timber.log.a.a_4.e(e, "Error when trying to retrieve sharing information")
                // NoInternetConnectionException maps to NO_INTERNET; any other throwable maps to
                // UNKNOWN.
                return arrow.core.a.a_2(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            2 -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to remove member access", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to remove member access")
                }
                EventLogger.logBreadcrumb("Error when trying to remove member access")
                timber.log.a.a_4.e(e, "Error when trying to remove member access")
                return arrow.core.a.a_2(if (noInternet) ApiErrorCode.NO_INTERNET else ApiErrorCode.UNKNOWN)
            }
            // Kind 3 and above wrap the throwable unchanged and log nothing.
            3 -> {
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
            // Every nonzero kind calls o0.
            0 -> (o1 as b).E0()
            else -> (o1 as b).o0()
        }
    }

}
