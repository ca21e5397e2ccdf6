package com.brilario.data.library.utils

import android.net.Uri
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.brilario.data.asset.provider.AssetFileProvider
import com.brilario.data.offline.AssetDownloadWorker
import com.brilario.domain.bff.model.BffWidget
import com.brilario.domain.bff.model.ItemListWidget
import com.brilario.domain.bff.model.SectionVerticalList
import com.brilario.domain.library.model.AssetObjectModel

/**
 * Caches thumbnails in the background: each thumbnail is one [AssetDownloadWorker] run, which saves
 * the file through the asset file provider under the key "<uuid>-<version>".
 */
class ThumbnailsDownloader(
    val assetFileProvider: AssetFileProvider,
    val workManager: WorkManager
) {
    /** Names of the files already in the asset store, e.g. "<uuid>-<version>". */
    val cachedKeys: List<String>
        get() = assetFileProvider.cachedFileNames()

    /**
     * Queues one download per thumbnail with a url. With [replace], downloads still queued from an
     * earlier call are dropped first; otherwise they stay queued and these follow them.
     */
    fun download(assets: List<AssetObjectModel>, replace: Boolean) {
        val requests = assets.filter { it.url.isNotBlank() }.map { asset ->
            OneTimeWorkRequest.Builder(AssetDownloadWorker::class.java)
                .setInputData(
                    Data.Builder()
                        .putString("asset_uuid", asset.uuid)
                        .putString("asset_url", asset.url)
                        .putString("asset_version", asset.version.toString())
                        .build()
                )
                .addTag(WORK_TAG)
                .build()
        }
        if (requests.isEmpty()) return
        val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.APPEND_OR_REPLACE
        workManager.enqueueUniqueWork(WORK_TAG, policy, requests)
    }

    /** Cancels every thumbnail download still queued or running. */
    fun clearAll() {
        workManager.cancelAllWorkByTag(WORK_TAG)
    }

    /** Caches the images of the section's widgets, at any depth, that are not cached yet. */
    fun downloadThumbnails(section: SectionVerticalList) {
        val assets = LinkedHashSet<AssetObjectModel>()
        section.items.orEmpty().forEach { collectImages(it, assets) }
        download(notCached(assets), false)
    }

    /** Caches the images of one widget and of the widgets inside it, when not cached yet. */
    fun save(widget: BffWidget) {
        val assets = LinkedHashSet<AssetObjectModel>()
        collectImages(widget, assets)
        download(notCached(assets), false)
    }

    private fun collectImages(widget: BffWidget, into: MutableSet<AssetObjectModel>) {
        widget.image?.url?.takeIf { it.isNotBlank() }?.let { into.add(thumbnailOf(it)) }
        (widget as? ItemListWidget)?.items.orEmpty().forEach { collectImages(it, into) }
    }

    private fun notCached(assets: Collection<AssetObjectModel>): List<AssetObjectModel> {
        val cached = cachedKeys
        return assets.filter { "${it.uuid}-${it.version}" !in cached }
    }

    companion object {
        private const val WORK_TAG = "thumbnails"

        /**
         * A thumbnail's uuid joins its url's path segments with "-" ("/img/a.png" gives
         * "img-a.png"), at version 0, as the home screen names its images.
         */
        fun thumbnailOf(url: String) = AssetObjectModel(
            uuid = Uri.parse(url).pathSegments.joinToString("-"),
            version = 0,
            url = url
        )
    }
}
