/*
 * Returns a new EmptyAssetMarker on each get() call; one shared provider instance sits in the
 * nested holder class.
 */
package com.brilario.data.asset.provider;

import javax.inject.Provider;

public final class AssetStoreProvider implements Provider {
    @Override
    public final Object get() {
        return new EmptyAssetMarker();
    }

    public static final class AssetStoreHolder {
        public static final AssetStoreProvider instance = new AssetStoreProvider();
    }
}
