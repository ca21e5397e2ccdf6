/*
 * Builds a GetResumeDataUseCase, seen as a SingleUseCase from String to ResumeProcedureDataModel,
 * from the user resume repository its provider yields. Every get() asks the provider again and
 * constructs a new use case.
 */
package com.brilario.procedure.overview;

import com.brilario.common.SingleUseCase;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureOverviewPresenterModule_ProvideGetResumeDataUseCaseFactory
    implements Factory<SingleUseCase<String, ResumeProcedureDataModel>> {
  private final ProcedureOverviewPresenterModule module;

  private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

  public ProcedureOverviewPresenterModule_ProvideGetResumeDataUseCaseFactory(
      ProcedureOverviewPresenterModule module,
      Provider<IUserResumeRepository> userResumeRepositoryProvider) {
    this.module = module;
    this.userResumeRepositoryProvider = userResumeRepositoryProvider;
  }

  @Override
  public final SingleUseCase<String, ResumeProcedureDataModel> get() {
    // The module always returns a new object here, so this null check can only pass.
    return Preconditions.checkNotNull(
        ProcedureOverviewPresenterModule.provideGetResumeDataUseCase(
            userResumeRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
