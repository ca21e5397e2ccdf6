package com.brilario.core.scheduler;

import dagger.internal.Factory;

public final class SchedulerProvider_Factory implements Factory<SchedulerProviderImpl> {

    // Static instances
    private static final SchedulerProvider_Factory INSTANCE = new SchedulerProvider_Factory();

    public static SchedulerProvider_Factory create() {
        return INSTANCE;
    }

    @Override
    public final SchedulerProviderImpl get() {
        // Each get() builds a new SchedulerProviderImpl; only the factory itself is shared.
        return new SchedulerProviderImpl();
    }
}
