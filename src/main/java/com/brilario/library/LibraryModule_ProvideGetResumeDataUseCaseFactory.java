/*
 * Provides a use case that maps a String key to resume procedure data, backed by
 * GetResumeDataUseCase over the user resume repository.
 */
package com.brilario.library;

import com.brilario.common.SingleUseCase;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.resume.GetResumeDataUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideGetResumeDataUseCaseFactory implements Factory<SingleUseCase<String, ResumeProcedureDataModel>> {
    private final LibraryModule module;

    private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

    public LibraryModule_ProvideGetResumeDataUseCaseFactory (LibraryModule module, Provider<IUserResumeRepository> userResumeRepositoryProvider) {
        this.module = module;
        this.userResumeRepositoryProvider = userResumeRepositoryProvider;
    }

    /**
     * The repository is read from its provider on every call and wrapped in a new use case, so
     * callers never share a use case through this factory, and the non-null check passes for the
     * new object.
     */
    @Override
    public final SingleUseCase<String, ResumeProcedureDataModel> get() {
        return (Preconditions.checkNotNull(new GetResumeDataUseCase(this.userResumeRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }
}
