/*
 * Handles a download error by emitting the previously cached file if one was given. Otherwise it
 * fails with an AssetDownloadException that keeps the original error as its cause and names the
 * asset URL.
 */
package com.brilario.data.asset.provider

import com.brilario.data.asset.exception.AssetDownloadException
import io.reactivex.Single
import java.io.File

internal class FallbackToCachedFile(private val cachedFile: File?, val assetUrl: String) : (Throwable) -> Single<File> {
    override fun invoke(error: Throwable): Single<File> = cachedFile
        // If the asset was downloaded previously, use that instead of failing.
        ?.let { Single.just(it) }
        ?: Single.error(
            AssetDownloadException(
                "downloadAndCacheAssetOrCurrent returned null " +
                        "for old file for assetUrl: $assetUrl",
                error
            )
        )
}
