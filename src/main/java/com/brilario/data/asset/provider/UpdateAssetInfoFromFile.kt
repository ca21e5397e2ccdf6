package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfo
import java.io.File

/**
 * Updates the cached asset entry from a successfully downloaded file.
 */
internal class UpdateAssetInfoFromFile(
    private val downloader: AssetDownloader,
    private val assetCacheInfo: AssetCacheInfo,
    private val uuid: String,
    private val url: String,
    private val version: String,
) : (File?) -> Unit {

    /**
     * The file may be null; it is passed on unchanged, along with the bound uuid, url and version.
     */
    override fun invoke(assetFile: File?) {
        downloader.assetCache.updateAssetInfo(
            assetCacheInfo,
            uuid,
            url,
            assetFile,
            version
        )
    }
}
