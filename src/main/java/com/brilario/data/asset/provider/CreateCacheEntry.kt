package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfoDbModel
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.File

/**
 * Saves a downloaded response body as an asset file and records the new file in the asset cache.
 */
internal class CreateCacheEntry(
    private val downloader: AssetDownloader,
    private val uuid: String,
    private val version: String,
    private val extension: String,
    private val url: String,
    private val phaseUuid: String?,
) : (ResponseBody) -> File {

    override fun invoke(responseBody: ResponseBody): File {
        // The file must be saved first because the cache entry records its length.
        val assetFile = downloader.saveAsFile(uuid, version, responseBody, extension)
        Timber.d("Created entry for $uuid v$version")
        val assetCache = downloader.assetCache
        // Called before the new entry is built and inserted.
        assetCache.invalidateCacheIfNeeded()
        // The new entry takes its access index from the cache's counter and its size from the
        // saved file's length in bytes; the phase is attached unless it is already listed, and a
        // null phaseUuid leaves the entry with no phases.
        assetCache.updateAssetInfo(
            AssetCacheInfoDbModel(uuid = uuid, extension = extension),
            url,
            version,
            assetFile,
            phaseUuid
        )

        return assetFile
    }
}
