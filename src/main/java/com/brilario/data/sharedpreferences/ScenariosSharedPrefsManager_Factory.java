/*
 * Dagger factory that builds a new ScenariosSharedPrefsManager on each get(), passing the Context
 * drawn from its provider at that moment.
 */
package com.brilario.data.sharedpreferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScenariosSharedPrefsManager_Factory
    implements Factory<ScenariosSharedPrefsManager> {
  private final Provider<Context> contextProvider;

  public ScenariosSharedPrefsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScenariosSharedPrefsManager get() {
    return new ScenariosSharedPrefsManager(contextProvider.get());
  }
}
