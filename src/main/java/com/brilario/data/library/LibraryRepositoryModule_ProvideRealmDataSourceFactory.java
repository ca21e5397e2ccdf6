/*
 * Supplies the IRealmLibraryDataSource binding by taking a RealmLibraryDataSource from the
 * injected provider and returning it as the interface that LibraryRepository reads and writes.
 */
package com.brilario.data.library;

import com.brilario.data.library.source.local.IRealmLibraryDataSource;
import com.brilario.data.library.source.local.RealmLibraryDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryRepositoryModule_ProvideRealmDataSourceFactory implements Factory<IRealmLibraryDataSource> {
    private final LibraryRepositoryModule module;
    private final Provider<RealmLibraryDataSource> dataSourceProvider;

    public LibraryRepositoryModule_ProvideRealmDataSourceFactory(LibraryRepositoryModule module, Provider<RealmLibraryDataSource> dataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public final IRealmLibraryDataSource get() {
        // A null from the provider throws NullPointerException here instead of reaching
        // LibraryRepository, whose methods call the data source without null checks.
        return Preconditions.checkNotNull(dataSourceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
