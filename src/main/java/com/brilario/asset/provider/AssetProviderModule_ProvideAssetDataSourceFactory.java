/*
 * Exposes the local AssetDataSource as the IAssetDataSource binding by returning the provider's
 * instance as is. The module passed in is stored but never called.
 */
package com.brilario.asset.provider;

import com.brilario.data.asset.source.local.AssetDataSource;
import com.brilario.data.asset.source.local.IAssetDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetProviderModule_ProvideAssetDataSourceFactory implements Factory<IAssetDataSource> {
  private final AssetProviderModule module;

  private final Provider<AssetDataSource> assetDataSourceProvider;

  public AssetProviderModule_ProvideAssetDataSourceFactory(
      AssetProviderModule module,
      Provider<AssetDataSource> assetDataSourceProvider) {
    this.module = module;
    this.assetDataSourceProvider = assetDataSourceProvider;
  }

  @Override
  public IAssetDataSource get() {
    // Preconditions.checkNotNull passes the instance through unchanged and throws
    // NullPointerException with this message if the provider gives null.
    return Preconditions.checkNotNull(
        assetDataSourceProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
