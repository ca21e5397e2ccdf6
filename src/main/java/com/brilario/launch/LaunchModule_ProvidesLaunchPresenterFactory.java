/*
 * Exposes a LaunchPresenter as ILaunchContract.Presenter. get takes one presenter from
 * presenterProvider and returns it, or throws NullPointerException with the given message if it is
 * null. It caches nothing, so repeat calls yield whatever the wrapped provider returns.
 */
package com.brilario.launch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchModule_ProvidesLaunchPresenterFactory
        implements Factory<ILaunchContract.Presenter> {
    private final LaunchModule module;
    private final Provider<LaunchPresenter> presenterProvider;

    public LaunchModule_ProvidesLaunchPresenterFactory(
            LaunchModule module,
            Provider<LaunchPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public ILaunchContract.Presenter get() {
        return Preconditions.checkNotNull(
                presenterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
