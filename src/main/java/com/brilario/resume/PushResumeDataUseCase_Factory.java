/*
 * Supplies PushResumeDataUseCase instances through Dagger's Factory contract, building each from
 * the repository and scheduler providers it holds.
 */
package com.brilario.resume;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.resume.IUserResumeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushResumeDataUseCase_Factory implements Factory<PushResumeDataUseCase> {
  private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public PushResumeDataUseCase_Factory(
      Provider<IUserResumeRepository> userResumeRepositoryProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    this.userResumeRepositoryProvider = userResumeRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public PushResumeDataUseCase get() {
    // Each call asks both providers again and builds a new use case, so the factory keeps no
    // instance between calls.
    return new PushResumeDataUseCase(userResumeRepositoryProvider.get(), schedulerProvider.get());
  }
}
