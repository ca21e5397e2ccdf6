package com.brilario.data.asset.provider

import com.brilario.data.asset.model.AssetCacheInfo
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
        val cacheSource = assetCache.cacheSource
        // The timestamp comes from the cache source's clock, and the size is the saved file's
        // length in bytes.
        val assetCacheInfo = AssetCacheInfo(
            uuid,
            url,
            version,
            cacheSource.currentTime(),
            assetFile.length(),
            extension
        )
        // Attach the phase to the entry unless it is already listed.
        if (phaseUuid != null && !assetCacheInfo.phaseUuids.contains(phaseUuid)) {
            // Builds a new list rather than mutating the old one; with a null phaseUuid the entry
            // keeps its default phases.
            assetCacheInfo.phaseUuids = assetCacheInfo.phaseUuids + phaseUuid
        }
        kotlinx.coroutines.i0.g(cacheSource.dao.insert(assetCacheInfo), cacheSource.scope)

        return assetFile
    }
}
