package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfo

/**
 * Clears the cached asset entry's details when downloading the asset fails.
 */
internal class UpdateAssetInfoOnError(
    private val downloader: AssetDownloader,
    private val assetCacheInfo: AssetCacheInfo,
    private val version: String,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // Passes the new version with null uuid, url and file; the error itself is not inspected.
        downloader.assetCache.updateAssetInfo(assetCacheInfo, null, null, null, version)
    }
}
