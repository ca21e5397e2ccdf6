/*
 * Supplies the ILibraryRepository binding by taking a LibraryRepository from the injected provider
 * and returning it typed as the interface.
 */
package com.brilario.data.library;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibraryRepositoryModule_ProvideLibraryRepositoryFactory implements Factory<ILibraryRepository> {
    private final LibraryRepositoryModule module;
    private final Provider<LibraryRepository> libraryRepositoryProvider;

    public LibraryRepositoryModule_ProvideLibraryRepositoryFactory(final LibraryRepositoryModule module, final Provider<LibraryRepository> libraryRepositoryProvider) {
        this.module = module;
        this.libraryRepositoryProvider = libraryRepositoryProvider;
    }

    @Override
    public final ILibraryRepository get() {
        // Preconditions.checkNotNull throws NullPointerException with this message if the provider
        // returns null; whether instances are shared depends on that provider.
        return Preconditions.checkNotNull(libraryRepositoryProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
