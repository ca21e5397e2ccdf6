package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfoDbModel
import okhttp3.ResponseBody
import java.io.File

/**
 * Saves a downloaded response body as the file of an existing cached asset and returns it.
 */
internal class SaveExistingAsset(
    private val downloader: AssetDownloader,
    private val assetCacheInfo: AssetCacheInfoDbModel,
    private val version: String,
) : (ResponseBody) -> File {

    /**
     * Keeps the cached entry's uuid and extension but saves under the version passed to this
     * handler.
     */
    override fun invoke(responseBody: ResponseBody): File = downloader.saveAsFile(
        assetCacheInfo.uuid,
        version,
        responseBody,
        assetCacheInfo.extension
    )
}
