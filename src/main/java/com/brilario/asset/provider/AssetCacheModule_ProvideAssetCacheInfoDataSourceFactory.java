/*
 * Dagger factory that supplies the cache info data source interface by taking the concrete
 * AssetCacheInfoDataSource from its provider and returning it upcast.
 */
package com.brilario.asset.provider;

import com.brilario.data.asset.source.cache.AssetCacheInfoDataSource;
import com.brilario.data.asset.source.cache.IAssetCacheInfoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AssetCacheModule_ProvideAssetCacheInfoDataSourceFactory
        implements Factory<IAssetCacheInfoDataSource> {
  private final AssetCacheModule module;

  private final Provider<AssetCacheInfoDataSource> assetCacheInfoDataSourceProvider;

  public AssetCacheModule_ProvideAssetCacheInfoDataSourceFactory(
          AssetCacheModule module,
          Provider<AssetCacheInfoDataSource> assetCacheInfoDataSourceProvider) {
    this.module = module;
    this.assetCacheInfoDataSourceProvider = assetCacheInfoDataSourceProvider;
  }

  @Override
  public IAssetCacheInfoDataSource get() {
    // Each call asks the provider afresh, and a null result throws NullPointerException with the
    // given message.
    return Preconditions.checkNotNull(
            (IAssetCacheInfoDataSource) assetCacheInfoDataSourceProvider.get(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

}
