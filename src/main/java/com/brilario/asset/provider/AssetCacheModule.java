/*
 * Empty module class; the generated data source factory stores an instance but never calls it.
 */
package com.brilario.asset.provider;

public final class AssetCacheModule {
}
