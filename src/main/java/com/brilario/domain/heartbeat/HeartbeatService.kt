package com.brilario.domain.heartbeat

import com.brilario.core.scheduler.SchedulerProvider
import io.reactivex.disposables.Disposable

class HeartbeatService(
    val api: HeartbeatRepository,
    private val scheduler: SchedulerProvider
) {
    /**
     * Starts null; this single field holds at most one subscription at a time.
     */
    private var subscription: Disposable? = null
}
