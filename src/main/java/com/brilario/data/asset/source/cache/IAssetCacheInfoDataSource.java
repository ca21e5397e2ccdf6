/*
 * Bookkeeping store for cached assets, keyed by uuid and ordered by access index.
 */
package com.brilario.data.asset.source.cache;

import com.brilario.data.asset.model.AssetCacheInfo;

import java.util.Iterator;
import java.util.List;

public interface IAssetCacheInfoDataSource {
    void deleteAssetCacheInfo(String uuid);

    List<AssetCacheInfo> getAllEntriesCopy();

    AssetCacheInfo getAssetCacheInfo(String uuid);

    /**
     * Gives entries in ascending access index, least recently indexed first.
     */
    Iterator<AssetCacheInfo> getAssetInfoIteratorForInvalidation();

    /**
     * Returns 0 when nothing is stored, else the highest index plus one.
     */
    long getNextAccessIndex();

    long getTotalCacheSize();

    void saveAssetCacheInfo(AssetCacheInfo assetCacheInfo);
}
