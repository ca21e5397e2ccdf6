/*
 * Builds a new ResetPasswordPresenter on every get call and fetches the scheduler provider, user
 * repository, navigator and binder from their providers each time. Whether those dependencies are
 * shared between presenters therefore depends on how the providers are scoped.
 */
package com.brilario.welcome.resetpassword;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.user.IUserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenter_Factory implements Factory<ResetPasswordPresenter> {
    private final Provider<ISchedulerProvider> schedulerProvider;
    private final Provider<IUserRepository> userRepositoryProvider;
    private final Provider<IResetPasswordContract.Navigator> navigatorProvider;
    private final Provider<ResetPasswordBinder> resetPasswordBinderProvider;

    /**
     * Keeps only the providers, so none of the four dependencies is resolved until get runs.
     */
    public ResetPasswordPresenter_Factory(
            Provider<ISchedulerProvider> schedulerProvider,
            Provider<IUserRepository> userRepositoryProvider,
            Provider<IResetPasswordContract.Navigator> navigatorProvider,
            Provider<ResetPasswordBinder> resetPasswordBinderProvider) {
        this.schedulerProvider = schedulerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.resetPasswordBinderProvider = resetPasswordBinderProvider;
    }

    @Override
    public ResetPasswordPresenter get() {
        // Arguments follow the presenter constructor's order: schedulers, repository, navigator,
        // binder.
        return new ResetPasswordPresenter(
                schedulerProvider.get(),
                userRepositoryProvider.get(),
                navigatorProvider.get(),
                resetPasswordBinderProvider.get());
    }

}
