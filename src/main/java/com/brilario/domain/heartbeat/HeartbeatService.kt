package com.brilario.domain.heartbeat

import com.brilario.core.scheduler.SchedulerProvider
import io.reactivex.internal.observers.j

class HeartbeatService(
    val api: HeartbeatApi,
    private val scheduler: SchedulerProvider
) {
    /**
     * Starts null; this single field holds at most one subscription at a time.
     */
    private var subscription: j? = null
}
