/*
 * Builds an AssetProvider from four injected providers, one per constructor argument. Each get
 * call asks every provider again and constructs a new AssetProvider, though what each provider
 * returns depends on its own scoping.
 */
package com.brilario.asset.provider;

import com.brilario.core.scheduler.ISchedulerProvider;
import com.brilario.data.api.IApiDataSource;
import com.brilario.data.asset.source.local.IAssetDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetProvider_Factory implements Factory<AssetProvider> {
  private final Provider<IApiDataSource> apiDataSourceProvider;

  private final Provider<IAssetDataSource> assetPropertiesSourceProvider;

  private final Provider<AssetCache> assetCacheProvider;

  private final Provider<ISchedulerProvider> schedulerProvider;

  public AssetProvider_Factory(
      Provider<IApiDataSource> apiDataSourceProvider,
      Provider<IAssetDataSource> assetPropertiesSourceProvider,
      Provider<AssetCache> assetCacheProvider,
      Provider<ISchedulerProvider> schedulerProvider) {
    this.apiDataSourceProvider = apiDataSourceProvider;
    this.assetPropertiesSourceProvider = assetPropertiesSourceProvider;
    this.assetCacheProvider = assetCacheProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AssetProvider get() {
    // Arguments are fetched in the constructor's order: API source, asset-properties source,
    // cache, schedulers.
    return new AssetProvider(
        apiDataSourceProvider.get(),
        assetPropertiesSourceProvider.get(),
        assetCacheProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Builds without providers. The cache arrives as Object and is cast, so passing anything other
   * than an AssetCache throws ClassCastException here.
   */
  public static AssetProvider newAssetProvider(
      IApiDataSource apiDataSource,
      IAssetDataSource assetPropertiesSource,
      Object assetCache,
      ISchedulerProvider schedulerProvider) {
    return new AssetProvider(
        apiDataSource, assetPropertiesSource, (AssetCache) assetCache, schedulerProvider);
  }
}
