/*
 * Supplies RxJava schedulers for computation, I/O and UI-thread work.
 */
package com.brilario.core.scheduler;

import io.reactivex.Scheduler;

public interface ISchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();
}
