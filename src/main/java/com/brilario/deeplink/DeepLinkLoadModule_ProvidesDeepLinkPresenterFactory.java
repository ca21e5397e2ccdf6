/*
 * Dagger factory for the load module's presenter binding: each get asks the provider for a
 * DeepLinkLoadPresenter and passes it through providesDeepLinkPresenter.
 */
package com.brilario.deeplink;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkLoadModule_ProvidesDeepLinkPresenterFactory
  implements Factory<IDeepLinkLoadContract.Presenter> {
  private final DeepLinkLoadModule module;

  private final Provider<DeepLinkLoadPresenter> presenterProvider;

  public DeepLinkLoadModule_ProvidesDeepLinkPresenterFactory(
      DeepLinkLoadModule module, Provider<DeepLinkLoadPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IDeepLinkLoadContract.Presenter get() {
    IDeepLinkLoadContract.Presenter provided = module.providesDeepLinkPresenter(presenterProvider.get());
    // A null from the module method becomes a NullPointerException here rather than being handed
    // to the caller.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
