/*
 * Dagger factory that builds a new DeepLinkSharedPrefsManager on each get(), taking the Context
 * from its provider at that moment.
 */
package com.brilario.data.sharedpreferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkSharedPrefsManager_Factory
    implements Factory<DeepLinkSharedPrefsManager> {
  private final Provider<Context> contextProvider;

  public DeepLinkSharedPrefsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeepLinkSharedPrefsManager get() {
    // Separate managers still share the same named preferences file, so one instance's saves and
    // clears reach the others.
    return new DeepLinkSharedPrefsManager(contextProvider.get());
  }
}
