/*
 * Dagger factory that yields the presenter by delegating to another provider and rejecting a null
 * result.
 */
package com.brilario.procedure.miniOnboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MiniOnboardingModule_ProvidesMiniOnboardingPresenterFactory implements Factory<MiniOnboardingPresenter> {
  private final MiniOnboardingModule module;

  private final Provider<MiniOnboardingPresenter> presenterProvider;

  public MiniOnboardingModule_ProvidesMiniOnboardingPresenterFactory(MiniOnboardingModule module, Provider<MiniOnboardingPresenter> presenterProvider) {  
    this.module = module;  
    this.presenterProvider = presenterProvider;  
  }

  @Override
  public MiniOnboardingPresenter get() {  
    // checkNotNull throws a NullPointerException with this message if the delegate returns null,
    // so callers never receive null.
    return Preconditions.checkNotNull(
        presenterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
