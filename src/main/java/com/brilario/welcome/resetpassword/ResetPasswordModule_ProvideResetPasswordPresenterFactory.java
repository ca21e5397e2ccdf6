/*
 * Supplies the reset-password screen's presenter contract by pulling a ResetPasswordPresenter from
 * the injected provider and handing it out as the IResetPasswordContract.Presenter interface.
 */
package com.brilario.welcome.resetpassword;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordModule_ProvideResetPasswordPresenterFactory
        implements Factory<IResetPasswordContract.Presenter> {
    private final ResetPasswordModule module;
    private final Provider<ResetPasswordPresenter> presenterProvider;

    public ResetPasswordModule_ProvideResetPasswordPresenterFactory(
            ResetPasswordModule module, Provider<ResetPasswordPresenter> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public IResetPasswordContract.Presenter get() {
        // Each call asks the provider again; a null result throws a NullPointerException carrying
        // this message instead of being returned.
        return Preconditions.checkNotNull(
                presenterProvider.get(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
