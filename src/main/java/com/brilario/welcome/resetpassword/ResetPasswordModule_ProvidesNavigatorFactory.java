/*
 * Supplies the reset-password navigator by casting the injected AppCompatActivity to
 * IResetPasswordContract.Navigator, so the hosting activity itself acts as the navigator.
 */
package com.brilario.welcome.resetpassword;

import android.support.v7.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResetPasswordModule_ProvidesNavigatorFactory implements Factory<IResetPasswordContract.Navigator> {
    private final ResetPasswordModule module;
    private final Provider<AppCompatActivity> activityProvider;

    public ResetPasswordModule_ProvidesNavigatorFactory(ResetPasswordModule module, Provider<AppCompatActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    public IResetPasswordContract.Navigator get() {
        // An activity that does not implement Navigator fails here with a ClassCastException,
        // while a null activity passes the cast and is then rejected by checkNotNull.
        return Preconditions.checkNotNull((IResetPasswordContract.Navigator) this.activityProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
