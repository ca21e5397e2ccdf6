/*
 * Dagger Factory that binds the concrete VersionCodeDataSource to the IVersionCodeDataSource
 * interface by returning what its Provider yields.
 */
package com.brilario.cleanup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanUpModule_ProvidesVersionCodeDataSourceFactory
        implements Factory<IVersionCodeDataSource> {

    private final CleanUpModule module;
    private final Provider<VersionCodeDataSource> versionCodeDataSourceProvider;

    public CleanUpModule_ProvidesVersionCodeDataSourceFactory(CleanUpModule module,
                                                              Provider<VersionCodeDataSource> versionCodeDataSourceProvider ) {
        this.module = module;
        this.versionCodeDataSourceProvider = versionCodeDataSourceProvider;
    }

    @Override public IVersionCodeDataSource get() {
        // The Provider's result is passed through unchanged; a null from it is rejected with a
        // NullPointerException carrying the message below rather than handed on to the use case.
        return Preconditions
                .checkNotNull(this.versionCodeDataSourceProvider.get(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
