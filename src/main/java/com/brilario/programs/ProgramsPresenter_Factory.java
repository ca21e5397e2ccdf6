/*
 * Builds a new ProgramsPresenter on each get, pulling the user repository and Hive API components
 * from their providers at that call, so any null check those providers apply happens then. The
 * component wraps it, so the presenter is created only when the activity is first injected.
 */
package com.brilario.programs;

import com.brilario.data.user.IUserRepository;
import com.brilario.domain.HiveApiComponents;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgramsPresenter_Factory implements Factory<ProgramsPresenter> {
    private final Provider<IUserRepository> userRepositoryProvider;
    private final Provider<HiveApiComponents> apiComponentsProvider;

    public ProgramsPresenter_Factory(Provider<IUserRepository> userRepositoryProvider,
                                     Provider<HiveApiComponents> apiComponentsProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.apiComponentsProvider = apiComponentsProvider;
    }

    @Override
    public ProgramsPresenter get() {
        return new ProgramsPresenter(userRepositoryProvider.get(), apiComponentsProvider.get());
    }
}
