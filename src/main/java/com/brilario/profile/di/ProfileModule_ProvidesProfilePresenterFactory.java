/*
 * Exposes a ProfilePresenter under its IProfileContract.Presenter interface by delegating each get
 * to the presenter provider.
 */
package com.brilario.profile.di;

import com.brilario.profile.IProfileContract;
import com.brilario.profile.ProfilePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvidesProfilePresenterFactory
    implements Factory<IProfileContract.Presenter> {
  private final ProfileModule module;

  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileModule_ProvidesProfilePresenterFactory(
      ProfileModule module, Provider<ProfilePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IProfileContract.Presenter get() {
    // No caching here, so whether callers share one presenter depends on the provider passed in; a
    // null presenter throws NullPointerException.
    return Preconditions.checkNotNull(
        presenterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
