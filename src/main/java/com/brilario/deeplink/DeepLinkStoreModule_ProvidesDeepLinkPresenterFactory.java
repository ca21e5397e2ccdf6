/*
 * Dagger factory for the store contract presenter binding: each get obtains a
 * DeepLinkStorePresenter from presenterProvider and routes it through providesDeepLinkPresenter,
 * so whether instances are shared depends on that provider.
 */
package com.brilario.deeplink;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkStoreModule_ProvidesDeepLinkPresenterFactory
  implements Factory<IDeepLinkStoreContract.Presenter> {
  private final DeepLinkStoreModule module;

  private final Provider<DeepLinkStorePresenter> presenterProvider;

  public DeepLinkStoreModule_ProvidesDeepLinkPresenterFactory(
      DeepLinkStoreModule module, Provider<DeepLinkStorePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IDeepLinkStoreContract.Presenter get() {
    IDeepLinkStoreContract.Presenter provided =
        module.providesDeepLinkPresenter(presenterProvider.get());
    // A null from the module method becomes a NullPointerException instead of a null presenter.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
