package com.brilario.domain.heartbeat

import com.brilario.core.scheduler.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HeartbeatService(
    val api: HeartbeatRepository,
    private val scheduler: SchedulerProvider
) {
    /**
     * Starts null; this single field holds at most one subscription at a time.
     */
    private var subscription: Disposable? = null

    /**
     * Sends a heartbeat at once and then every 60 seconds until cancel. A second run replaces the
     * running subscription.
     */
    fun run() {
        subscription?.dispose()
        val trigger = HeartbeatTrigger(this)
        subscription = Observable.interval(0L, 60L, TimeUnit.SECONDS, scheduler.io())
            .flatMapCompletable { tick -> trigger(tick).onErrorComplete() }
            .subscribe({}, {})
    }

    fun cancel() {
        subscription?.dispose()
        subscription = null
    }
}
