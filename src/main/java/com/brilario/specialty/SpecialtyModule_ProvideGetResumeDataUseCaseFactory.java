/*
 * Builds a use case that reads resume data by a String key. Each get() draws the user resume
 * repository from its provider and passes it to SpecialtyModule's static builder, so every call
 * returns a new use case and nothing is cached here.
 */
package com.brilario.specialty;

import com.brilario.common.SingleUseCase;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SpecialtyModule_ProvideGetResumeDataUseCaseFactory implements Factory<SingleUseCase<String, ResumeProcedureDataModel>> {
  private final SpecialtyModule module;

  private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

  public SpecialtyModule_ProvideGetResumeDataUseCaseFactory(
      SpecialtyModule module,
      Provider<IUserResumeRepository> userResumeRepositoryProvider) {
    this.module = module;
    this.userResumeRepositoryProvider = userResumeRepositoryProvider;
  }

  @Override
  public final SingleUseCase<String, ResumeProcedureDataModel> get() {
    // checkNotNull throws a NullPointerException with this message if the builder returns null.
    return Preconditions.checkNotNull(SpecialtyModule.provideGetResumeDataUseCase(userResumeRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
