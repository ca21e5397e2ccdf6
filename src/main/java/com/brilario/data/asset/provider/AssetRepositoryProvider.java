/*
 * Assembles an HtmlAssetRewriter from six providers: four passed to the constructor and two fixed
 * to the shared empty-holder and empty-marker factories. Each get() reads all six once, in
 * declaration order, and constructs a new rewriter.
 */
package com.brilario.data.asset.provider;

import com.brilario.core.scheduler.SchedulerProvider;

import javax.inject.Provider;

public final class AssetRepositoryProvider implements Provider {
    public final Provider<AssetFileStore> sourceProvider;
    public final Provider<AssetCacheManager> mapperProvider;
    public final Provider<AssetDownloader> cacheProvider;
    public final Provider<SchedulerProvider> schedulerProvider;
    public final Provider<EmptyAssetHolder> storeProvider;
    public final Provider<EmptyAssetMarker> managerProvider;

    /**
     * The raw Provider parameters are assigned to typed fields, so their element types are checked
     * only when get() uses the values.
     */
    public AssetRepositoryProvider(Provider sourceProvider,
            Provider mapperProvider,
            Provider cacheProvider,
            Provider schedulerProvider) {
        this.sourceProvider = sourceProvider;
        this.mapperProvider = mapperProvider;
        this.cacheProvider = cacheProvider;
        this.schedulerProvider = schedulerProvider;
        // These two are not injectable; the holder singletons always supply them and yield fresh
        // empty objects each time.
        this.storeProvider = AssetCacheProvider.AssetCacheHolder.instance;
        this.managerProvider = AssetStoreProvider.AssetStoreHolder.instance;
    }

    @Override
    public final Object get() {
        return new HtmlAssetRewriter(this.sourceProvider.get(),
                this.mapperProvider.get(),
                this.cacheProvider.get(),
                this.schedulerProvider.get(),
                this.storeProvider.get(),
                this.managerProvider.get());
    }
}
