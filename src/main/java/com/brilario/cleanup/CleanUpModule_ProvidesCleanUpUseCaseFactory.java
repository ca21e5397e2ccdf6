/*
 * Dagger Factory that assembles a new CleanUpAllFilesCompletableUseCase on every get(), pulling
 * the context, user repository, files cleaner and version-code data source from four Providers in
 * that order and passing them to the constructor in the same order.
 */
package com.brilario.cleanup;

import android.content.Context;

import com.brilario.common.IFilesCleaner;
import com.brilario.data.user.IUserRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanUpModule_ProvidesCleanUpUseCaseFactory
        implements Factory<CleanUpAllFilesCompletableUseCase> {

    private final CleanUpModule module;
    private final Provider<Context> contextProvider;
    private final Provider<IUserRepository> userRepositoryProvider;
    private final Provider<IFilesCleaner> filesCleanerProvider;
    private final Provider<IVersionCodeDataSource> versionCodeDataSourceProvider;

    public CleanUpModule_ProvidesCleanUpUseCaseFactory(CleanUpModule module,
                                                       Provider<Context> contextProvider,
                                                       Provider<IUserRepository> userRepositoryProvider,
                                                       Provider<IFilesCleaner> filesCleanerProvider,
                                                       Provider<IVersionCodeDataSource> versionCodeDataSourceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.filesCleanerProvider = filesCleanerProvider;
        this.versionCodeDataSourceProvider = versionCodeDataSourceProvider;
    }

    @Override
    public final CleanUpAllFilesCompletableUseCase get() {
        // Each Provider is queried anew per get(), so any scoping or reuse of these objects lives
        // in the Providers rather than in this factory.
        Context context = this.contextProvider.get();
        IUserRepository userRepository = this.userRepositoryProvider.get();
        IFilesCleaner filesCleaner = this.filesCleanerProvider.get();
        IVersionCodeDataSource versionCodeDataSource = this.versionCodeDataSourceProvider
                .get();
        // A NullPointerException with the message below would be thrown if the value were null,
        // which keeps the non-@Nullable contract. The use case's trigger version code of 50232 is
        // a fixed field of that class and is not supplied by this factory.
        return Preconditions
                .checkNotNull(
                        new CleanUpAllFilesCompletableUseCase(
                                context, userRepository, filesCleaner, versionCodeDataSource),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
