/*
 * Dagger factory for the IDeepLinkHandler binding: each get takes a DeepLinkHandler from
 * presenterProvider and routes it through providesDeepLinkHandler.
 */
package com.brilario.deeplink;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkStoreModule_ProvidesDeepLinkHandlerFactory
  implements Factory<IDeepLinkHandler> {
  private final DeepLinkStoreModule module;

  private final Provider<DeepLinkHandler> presenterProvider;

  public DeepLinkStoreModule_ProvidesDeepLinkHandlerFactory(
      DeepLinkStoreModule module, Provider<DeepLinkHandler> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public IDeepLinkHandler get() {
    IDeepLinkHandler provided = module.providesDeepLinkHandler(presenterProvider.get());
    // A null result becomes a NullPointerException, so callers never receive a null handler.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
