package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfoDbModel
import java.io.File

/**
 * Updates the cached asset entry from a successfully downloaded file.
 */
internal class UpdateAssetInfoFromFile(
    private val downloader: AssetDownloader,
    private val assetCacheInfo: AssetCacheInfoDbModel,
    private val url: String,
    private val version: String,
    private val phaseUuid: String?,
) : (File?) -> Unit {

    /**
     * The file may be null; it is passed on unchanged, along with the bound url, version and phase
     * uuid.
     */
    override fun invoke(assetFile: File?) {
        downloader.assetCache.updateAssetInfo(
            assetCacheInfo,
            url,
            version,
            assetFile,
            phaseUuid
        )
    }
}
