/*
 * Dagger factory building AssetCache from a cache info data source and a CacheFileHandler, each
 * pulled from its own provider.
 */
package com.brilario.asset.provider;

import com.brilario.data.asset.source.cache.IAssetCacheInfoDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetCache_Factory implements Factory<AssetCache> {
  private final Provider<IAssetCacheInfoDataSource> cachedAssetDataSourceProvider;

  private final Provider<CacheFileHandler> fileHandlerProvider;

  public AssetCache_Factory(
          Provider<IAssetCacheInfoDataSource> cachedAssetDataSourceProvider,
          Provider<CacheFileHandler> fileHandlerProvider) {
    this.cachedAssetDataSourceProvider = cachedAssetDataSourceProvider;
    this.fileHandlerProvider = fileHandlerProvider;
  }

  @Override
  public AssetCache get() {
    // Every call asks both providers again and builds a new AssetCache, so instances are shared
    // only if the providers themselves return shared objects.
    return new AssetCache(cachedAssetDataSourceProvider.get(), fileHandlerProvider.get());
  }

  /**
   * Static variant taking ready dependencies directly, bypassing the providers.
   */
  public static AssetCache newAssetCache(
          IAssetCacheInfoDataSource cachedAssetDataSource,
          CacheFileHandler fileHandler) {
    return new AssetCache(cachedAssetDataSource, fileHandler);
  }
}
