/*
 * Dagger Factory that creates a VersionCodeSharedPrefsManager from the injected Context;
 * VersionCodeDataSource later reads and writes its stored version code through that manager's
 * sharedPrefsVersionCode field.
 */
package com.brilario.cleanup;

import android.content.Context;

import com.brilario.data.sharedpreferences.VersionCodeSharedPrefsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CleanUpModule_ProvidesVersionCodeSharedPrefsFactory
        implements Factory<VersionCodeSharedPrefsManager> {

    private final CleanUpModule module;
    private final Provider<Context> contextProvider;

    public CleanUpModule_ProvidesVersionCodeSharedPrefsFactory(CleanUpModule module,
                                                               Provider<Context> contextProvider ) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override public VersionCodeSharedPrefsManager get() {
        // The Context is fetched from its Provider on each call, so a new manager is built every
        // time this factory is asked.
        Context context = this.contextProvider.get();

        return Preconditions
                .checkNotNull(new VersionCodeSharedPrefsManager(context),
                        "Cannot return null from a non-@Nullable @Provides method");
    }
}
