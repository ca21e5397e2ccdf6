/*
 * Implements ISchedulerProvider with RxJava's shared computation and io schedulers and RxAndroid's
 * main-thread scheduler, and HOLDER keeps one reusable instance.
 */
package com.brilario.core.scheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SchedulerProvider implements ISchedulerProvider {

    @Override
    public final Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public final Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public final Scheduler ui() {
        // Work observed here runs on the Android main thread, which code that touches views needs.
        return AndroidSchedulers.mainThread();
    }

    // Holder
    public static final class HOLDER {
        // Static Instance
        public static ISchedulerProvider INSTANCE = new SchedulerProvider();
    }
}
