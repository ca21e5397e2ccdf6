package com.brilario.core.scheduler

import io.reactivex.Scheduler

/**
 * Callers depend on this interface, so another implementation can replace the platform schedulers.
 */
interface SchedulerProvider {
    val mainThread: Scheduler
    fun computation(): Scheduler
    fun io(): Scheduler

    /**
     * The mainThread scheduler under the call form part of the code uses.
     */
    fun mainThread(): Scheduler = mainThread
}
