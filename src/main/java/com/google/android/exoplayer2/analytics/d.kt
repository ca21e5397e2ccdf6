package com.google.android.exoplayer2.analytics

import androidx.compose.animation.core.t1
import com.brilario.core.exception.NoInternetConnectionException
import com.brilario.core.firebase.EventLogger

class d(val kind: Int) : com.google.android.exoplayer2.util.o.a<Any>, io.reactivex.functions.f<Any, Any> {

    /**
     * event is dropped; only kind is kept.
     */
    constructor(event: b.a, kind: Int) : this(kind)

    override fun apply(o1: Any): Any {
        when (kind) {
            // Kind 0 only wraps the throwable. Every other kind logs before wrapping it.
            0 -> {
                val e = o1 as Throwable
                return arrow.core.a.a_2(e)
            }
            else -> {
                val e = o1 as Throwable
                val noInternet = e is NoInternetConnectionException
                val crashlytics: com.google.firebase.crashlytics.d? = EventLogger.crashlytics
                // A null crashlytics skips only the report calls; the breadcrumb and the timber
                // log still run.
                if (crashlytics != null) {
                    crashlytics.c(e)
                }
                t1.j(e.message, ", Data: Error when trying to update workflow annotation", noInternet)
                if (crashlytics != null) {
                    crashlytics.b("Error when trying to update workflow annotation")
                }
                EventLogger.logBreadcrumb("Error when trying to update workflow annotation")
                timber.log.a.a_4.e(e, "Error when trying to update workflow annotation")
                return arrow.core.a.a_2(e)
            }
        }
    }

    override fun invoke(o1: Any) {
        when (kind) {
            0 -> (o1 as b).M0()
            else -> (o1 as b).G()
        }
    }

}
