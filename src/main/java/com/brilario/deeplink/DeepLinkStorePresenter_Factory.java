/*
 * Dagger factory for DeepLinkStorePresenter: each get constructs a new presenter with the
 * DeepLinkSharedPrefsManager the provider gives at that call, so two calls share a manager only if
 * that provider returns the same one.
 */
package com.brilario.deeplink;

import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkStorePresenter_Factory implements Factory<DeepLinkStorePresenter> {
  private final Provider<DeepLinkSharedPrefsManager> deepLinkSharedPrefsManagerProvider;

  public DeepLinkStorePresenter_Factory(
      Provider<DeepLinkSharedPrefsManager> deepLinkSharedPrefsManagerProvider) {
    this.deepLinkSharedPrefsManagerProvider = deepLinkSharedPrefsManagerProvider;
  }

  @Override
  public DeepLinkStorePresenter get() {
    return new DeepLinkStorePresenter(deepLinkSharedPrefsManagerProvider.get());
  }
}
