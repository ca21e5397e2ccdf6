package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfoDbModel

/**
 * Clears the cached asset entry's details when downloading the asset fails.
 */
internal class UpdateAssetInfoOnError(
    private val downloader: AssetDownloader,
    private val assetCacheInfo: AssetCacheInfoDbModel,
    private val phaseUuid: String?,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // Passes the phase uuid with null url, version and file; the error itself is not inspected.
        downloader.assetCache.updateAssetInfo(assetCacheInfo, null, null, null, phaseUuid)
    }
}
