/*
 * Supplies the library's completable resume use case by building a CreateNewResumeDataUseCase from
 * a user resume repository, a user repository and a scheduler provider.
 */
package com.brilario.library;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.resume.IUserResumeRepository;
import com.brilario.data.user.IUserRepository;
import com.brilario.domain.resume.model.ResumeProcedureDataModel;
import com.brilario.resume.CreateNewResumeDataUseCase;
import com.brilario.simulation.SimCompletableUseCaseKt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryModule_ProvideCreateNewResumeDataUseCaseFactory implements Factory<SimCompletableUseCaseKt<ResumeProcedureDataModel>> {
    private final LibraryModule module;

    private final Provider<IUserResumeRepository> userResumeRepositoryProvider;

    private final Provider<IUserRepository> userRepositoryProvider;

    private final Provider<ISchedulerProvider> schedulerProvider;

    public LibraryModule_ProvideCreateNewResumeDataUseCaseFactory (LibraryModule module, Provider<IUserResumeRepository> userResumeRepositoryProvider, Provider<IUserRepository> userRepositoryProvider, Provider<ISchedulerProvider> schedulerProvider) {
        this.module = module;
        this.userResumeRepositoryProvider = userResumeRepositoryProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Each call builds a fresh use case and pulls every dependency from its provider at that
     * moment, in argument order, so no instance is cached here. The null check throws
     * NullPointerException with the message only on null, which a newly constructed object never
     * is.
     */
    @Override
    public final SimCompletableUseCaseKt<ResumeProcedureDataModel> get() {
        return (Preconditions.checkNotNull(new CreateNewResumeDataUseCase(this.userResumeRepositoryProvider.get(), this.userRepositoryProvider.get(), this.schedulerProvider.get()), "Cannot return null from a non-@Nullable @Provides method"));
    }
}
