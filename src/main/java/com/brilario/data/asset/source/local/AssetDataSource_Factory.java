/*
 * Dagger factory that builds AssetDataSource objects through one shared factory instance.
 */
package com.brilario.data.asset.source.local;

import dagger.internal.Factory;

public final class AssetDataSource_Factory implements Factory<AssetDataSource> {
    private static final AssetDataSource_Factory INSTANCE = new AssetDataSource_Factory();

    public static AssetDataSource_Factory create() {
        // The factory holds no state, so a single instance is reused.
        return INSTANCE;
    }

    @Override
    public final AssetDataSource get() {
        // Each call builds a fresh data source.
        return new AssetDataSource();
    }
}
