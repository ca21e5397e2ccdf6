package com.brilario.utils.scheduler;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.core.scheduler.SchedulerProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProviderModule_ProvideSchedulerProviderFactory implements Factory<ISchedulerProvider> {
    private final SchedulerProviderModule module;

    public SchedulerProviderModule_ProvideSchedulerProviderFactory(SchedulerProviderModule module) {
        this.module = module;
    }

    @Override
    public final ISchedulerProvider get() {
        // A new SchedulerProviderImpl is built on every get call and nothing is cached, so callers get
        // distinct instances unless they wrap this factory.
        return (ISchedulerProvider) Preconditions.checkNotNull(new SchedulerProviderImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
