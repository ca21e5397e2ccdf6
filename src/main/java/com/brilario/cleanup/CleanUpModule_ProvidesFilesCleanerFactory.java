/*
 * Dagger Factory that exposes the concrete FilesCleaner, obtained from its own Provider, under the
 * IFilesCleaner interface.
 */
package com.brilario.cleanup;

import com.brilario.common.FilesCleaner;
import com.brilario.common.IFilesCleaner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanUpModule_ProvidesFilesCleanerFactory implements Factory<IFilesCleaner> {

    private final CleanUpModule module;
    private final Provider<FilesCleaner> filesCleanerProvider;

    public CleanUpModule_ProvidesFilesCleanerFactory(CleanUpModule module,
                                                     Provider<FilesCleaner> filesCleanerProvider) {
        this.module = module;
        this.filesCleanerProvider = filesCleanerProvider;
    }

    @Override public IFilesCleaner get() {
        // Unlike the use-case factories, this one constructs nothing itself; it forwards whatever
        // the FilesCleaner Provider returns and throws NullPointerException with the given message
        // if that is null.
        return Preconditions
                .checkNotNull(this.filesCleanerProvider.get(),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
