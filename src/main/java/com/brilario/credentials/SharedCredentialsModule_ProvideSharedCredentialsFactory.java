package com.brilario.credentials;

import com.brilario.data.sharedpreferences.CredentialsSharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ISharedCredentialsDataSource, built from a CredentialsSharedPrefs provider.
 */
public final class SharedCredentialsModule_ProvideSharedCredentialsFactory
				implements Factory<ISharedCredentialsDataSource> {

				// Module
				private final SharedCredentialsModule module;

				// Local Preferences
				private final Provider<CredentialsSharedPrefs> sharedCredentialsSharedPrefsProvider;

				// Create a new instance (a public modifier is required to give the right access for dagger library)!
				public SharedCredentialsModule_ProvideSharedCredentialsFactory(SharedCredentialsModule module, Provider<CredentialsSharedPrefs> sharedCredentialsProvider) {
								this.module = module;
								sharedCredentialsSharedPrefsProvider = sharedCredentialsProvider;
				}

				/**
				 * A new data source is built on every call around whatever prefs instance the
				 * provider returns; the null check always passes because it receives a constructor
				 * result.
				 */
				@SuppressWarnings("all")
				@Override
				public final ISharedCredentialsDataSource get() {

								// CredentialsSharedPrefs instance
								CredentialsSharedPrefs credentialsSharedPrefs = sharedCredentialsSharedPrefsProvider.get();

								// Return the result
								return Preconditions.checkNotNull(new SharedCredentialsDataSource(credentialsSharedPrefs), "Cannot return null from a non-@Nullable @Provides method");
				}

}
