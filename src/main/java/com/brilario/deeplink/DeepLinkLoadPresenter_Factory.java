/*
 * Dagger factory for DeepLinkLoadPresenter: every get builds a new presenter with whatever
 * DeepLinkSharedPrefsManager the provider returns at that call, so sharing a manager depends on
 * that provider.
 */
package com.brilario.deeplink;

import com.brilario.data.sharedpreferences.DeepLinkSharedPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkLoadPresenter_Factory implements Factory<DeepLinkLoadPresenter> {
  private final Provider<DeepLinkSharedPrefsManager> deepLinkSharedPrefsManagerProvider;

  public DeepLinkLoadPresenter_Factory(
      Provider<DeepLinkSharedPrefsManager> deepLinkSharedPrefsManagerProvider) {
    this.deepLinkSharedPrefsManagerProvider = deepLinkSharedPrefsManagerProvider;
  }

  @Override
  public DeepLinkLoadPresenter get() {
    return new DeepLinkLoadPresenter(deepLinkSharedPrefsManagerProvider.get());
  }
}
