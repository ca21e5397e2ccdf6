package com.brilario.core.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Serves both the current SchedulerProvider interface and the older ISchedulerProvider one; ui()
 * and mainThread are the same Android main-thread scheduler.
 */
class SchedulerProviderImpl : SchedulerProvider, ISchedulerProvider {
    /**
     * A getter, so the scheduler is looked up on every access.
     */
    override val mainThread: Scheduler
        get() = AndroidSchedulers.mainThread()
    override fun computation(): Scheduler = Schedulers.computation()
    override fun io(): Scheduler = Schedulers.io()
    override fun ui(): Scheduler = mainThread
}
