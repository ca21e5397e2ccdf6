/*
 * Builds a create-resume-data use case each time get() is called. It draws the user resume
 * repository, user repository and scheduler from their providers on every call and hands them to
 * SpecialtyModule's static builder, so this class caches nothing. Any sharing of instances has to
 * come from the providers it is given or from a provider that wraps this one.
 */
package com.brilario.specialty;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.simulation.SimCompletableUseCaseKt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialtyModule_ProvideCreateNewResumeDataUseCaseFactory implements Factory<SimCompletableUseCaseKt<ResumeProcedureDataModel>> {
  private final SpecialtyModule module;

  private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public SpecialtyModule_ProvideCreateNewResumeDataUseCaseFactory(
      SpecialtyModule module,
      Provider<IUserResumeRepository> userResumeRepositoryProvider,
      Provider<IUserRepository> userRepositoryProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    this.module = module;
    this.userResumeRepositoryProvider = userResumeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final SimCompletableUseCaseKt<ResumeProcedureDataModel> get() {
    // checkNotNull throws a NullPointerException carrying this message if the builder returns
    // null, so callers of get() never receive null.
    return Preconditions.checkNotNull(SpecialtyModule.provideCreateNewResumeDataUseCase(userResumeRepositoryProvider.get(), userRepositoryProvider.get(), schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
