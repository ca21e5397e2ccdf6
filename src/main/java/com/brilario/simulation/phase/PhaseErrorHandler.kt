package com.brilario.simulation.phase

import androidx.compose.animation.core.t1
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

class PhaseErrorHandler(val dataSource: SimPhasePresenter) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val crashlytics = EventLogger.crashlytics
        crashlytics?.recordException(e)
        t1.j(e.message, ", Data: simPhase error", false)
        crashlytics?.log("simPhase error")
        EventLogger.log("simPhase error")
        Timber.e(e, "simPhase error")
        // Clearing the cache makes the next getPhaseObservable call rebuild the load instead of
        // reusing this failed one.
        dataSource.cachedPhaseObservable = null
    }
}
