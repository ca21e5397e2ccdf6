/*
 * Dagger factory that builds a HospitalsRepository from three injected providers.
 */
package com.brilario.data.hospitals;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.user.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalsRepository_Factory implements Factory<HospitalsRepository> {
    /**
     * The providers are kept rather than their values, so each dependency is resolved again on
     * every get().
     */
    private final Provider<IApiDataSource> apiDataSourceProvider;
    private final Provider<IUserRepository> userRepositoryProvider;
    private final Provider<ISchedulerProvider> schedulerProvider;

    public HospitalsRepository_Factory(Provider<IApiDataSource> apiDataSourceProvider, Provider<IUserRepository> userRepositoryProvider, Provider<ISchedulerProvider> schedulerProvider) {
        this.apiDataSourceProvider = apiDataSourceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final HospitalsRepository get() {
        // The arguments follow the constructor order (API, user, scheduler), which differs from
        // the field order. Reordering either side without the other would swap dependencies of
        // different types and fail to compile. Each call creates a new repository.
        return new HospitalsRepository(apiDataSourceProvider.get(), userRepositoryProvider.get(), schedulerProvider.get());
    }
}
