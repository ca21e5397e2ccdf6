/*
 * Returns a new EmptyAssetHolder on each get() call; its single shared instance lives in the
 * nested holder class.
 */
package com.brilario.data.asset.provider;

import javax.inject.Provider;

public final class AssetCacheProvider implements Provider {
    @Override
    public final Object get() {
        return new EmptyAssetHolder();
    }

    public static final class AssetCacheHolder {
        public static final AssetCacheProvider instance = new AssetCacheProvider();
    }
}
