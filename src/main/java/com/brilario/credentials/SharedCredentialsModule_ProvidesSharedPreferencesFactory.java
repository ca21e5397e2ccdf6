package com.brilario.credentials;

import android.content.Context;

import com.brilario.data.sharedpreferences.CredentialsSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds CredentialsSharedPrefs from a Context provider.
 */
public final class SharedCredentialsModule_ProvidesSharedPreferencesFactory
				implements Factory<CredentialsSharedPrefs> {

				// Module
				private final SharedCredentialsModule module;

				// Context
				private final Provider<Context> contextProvider;

				// Create a new instance (a public modifier is required to give the right access for dagger library)!
				public SharedCredentialsModule_ProvidesSharedPreferencesFactory(SharedCredentialsModule module, Provider<Context> contextProvider) {
								this.module = module;
								this.contextProvider = contextProvider;
				}

				/**
				 * Each call asks the provider for a Context and builds a new
				 * CredentialsSharedPrefs; the null check always passes for a constructor result.
				 */
				@SuppressWarnings("all")
				@Override
				public final CredentialsSharedPrefs get() {

								// Context instance
								Context context = contextProvider.get();

								// Return result!
								return Preconditions.checkNotNull(new CredentialsSharedPrefs(context), "Cannot return null from a non-@Nullable @Provides method");
				}

}
