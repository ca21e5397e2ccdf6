/*
 * Exposes AssetProvider as the IAssetProvider binding by returning the provider's instance as is.
 * The module is held but never called, and a null from the provider raises NullPointerException
 * with the message below.
 */
package com.brilario.asset.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetProviderModule_ProvideAssetProviderFactory implements Factory<IAssetProvider> {
  private final AssetProviderModule module;

  private final Provider<AssetProvider> assetProvider;

  public AssetProviderModule_ProvideAssetProviderFactory(
      AssetProviderModule module,
      Provider<AssetProvider> assetProvider) {
    this.module = module;
    this.assetProvider = assetProvider;
  }

  @Override
  public IAssetProvider get() {
    return Preconditions.checkNotNull(
        assetProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
