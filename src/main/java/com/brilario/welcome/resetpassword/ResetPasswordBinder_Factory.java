/*
 * Creates a ResetPasswordBinder each time get() is called, asking the scheduler provider for its
 * value at that moment; DaggerResetPasswordComponent wraps it in DoubleCheck, so only one is built
 * per component.
 */
package com.brilario.welcome.resetpassword;

import com.brilario.core.scheduler.ISchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordBinder_Factory implements Factory<ResetPasswordBinder> {
    private final Provider<ISchedulerProvider> schedulerProvider;

    public ResetPasswordBinder_Factory(Provider<ISchedulerProvider> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public ResetPasswordBinder get() {
        return new ResetPasswordBinder(
                schedulerProvider.get());
    }
}
