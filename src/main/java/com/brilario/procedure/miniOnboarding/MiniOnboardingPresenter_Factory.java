/*
 * Dagger factory that creates a new, unshared presenter on every get call. Sharing is left to the
 * double-checked wrapper in the component.
 */
package com.brilario.procedure.miniOnboarding;

import com.brilario.core.scheduler.ISchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiniOnboardingPresenter_Factory implements Factory<MiniOnboardingPresenter> {
  private final Provider<ISchedulerProvider> schedulerProvider;

  public MiniOnboardingPresenter_Factory(Provider<ISchedulerProvider> schedulerProvider) {  
    this.schedulerProvider = schedulerProvider;  
  }

  @Override
  public MiniOnboardingPresenter get() {  
    return new MiniOnboardingPresenter();
  }

}
