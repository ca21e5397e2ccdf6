package com.brilario.core.scheduler;

import dagger.internal.Factory;

public final class SchedulerProvider_Factory implements Factory<SchedulerProvider> {

    // Static instances
    private static final SchedulerProvider_Factory INSTANCE = new SchedulerProvider_Factory();

    public static SchedulerProvider_Factory create() {
        return INSTANCE;
    }

    @Override
    public final SchedulerProvider get() {
        // Each get() builds a new SchedulerProvider; only the factory itself is shared.
        return new SchedulerProvider();
    }
}
