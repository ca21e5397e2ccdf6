/*
 * Supplies the presenter under its contract interface by delegating to a SelectHospitalPresenter
 * provider, and throws a NullPointerException if that provider yields null.
 */
package com.brilario.profile.hospitals.di;

import com.brilario.profile.hospitals.ISelectHospitalContract;
import com.brilario.profile.hospitals.SelectHospitalPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SelectHospitalModule_ProvidesSelectHospitalPresenterFactory
    implements Factory<ISelectHospitalContract.Presenter> {
  private final SelectHospitalModule module;

  private final Provider<SelectHospitalPresenter> presenterProvider;

  public SelectHospitalModule_ProvidesSelectHospitalPresenterFactory(
      SelectHospitalModule module, Provider<SelectHospitalPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ISelectHospitalContract.Presenter get() {
    // Nothing is cached here, so callers that want a single instance wrap this factory, as the
    // component does with DoubleCheck.
    return Preconditions.checkNotNull(
        presenterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
