/*
 * Produces the create-resume-data use case on request. It pulls a user resume repository, a user
 * repository and a scheduler provider from its providers and passes them to the module's static
 * builder. Each get() fetches values from the providers again and returns whatever the builder
 * makes.
 */
package com.brilario.procedure.overview;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.simulation.SimCompletableUseCaseKt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureOverviewPresenterModule_ProvideCreateNewResumeDataUseCaseFactory
    implements Factory<SimCompletableUseCaseKt<ResumeProcedureDataModel>> {
  private final ProcedureOverviewPresenterModule module;

  private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

  private final Provider<IUserRepository> userRepositoryProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public ProcedureOverviewPresenterModule_ProvideCreateNewResumeDataUseCaseFactory(
      ProcedureOverviewPresenterModule module,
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
    // checkNotNull throws a NullPointerException with this message if the builder returns null.
    // The three providers are read in the order of the builder's parameters.
    return Preconditions.checkNotNull(
        ProcedureOverviewPresenterModule.provideCreateNewResumeDataUseCase(
            userResumeRepositoryProvider.get(),
            userRepositoryProvider.get(),
            schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
