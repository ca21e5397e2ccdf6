/*
 * Dagger factory for AssetCacheInfoDataSource, which has no dependencies.
 */
package com.brilario.data.asset.source.cache;

import dagger.internal.Factory;

public final class AssetCacheInfoDataSource_Factory implements Factory<AssetCacheInfoDataSource> {
    /**
     * One shared factory suffices because it holds no state, but each get() still builds a new
     * data source.
     */
    private static final AssetCacheInfoDataSource_Factory INSTANCE = new AssetCacheInfoDataSource_Factory();

    public static AssetCacheInfoDataSource_Factory create() {
        return INSTANCE;
    }

    public final AssetCacheInfoDataSource get() {
        return new AssetCacheInfoDataSource();
    }
}
