package com.brilario.data.asset.provider

import android.os.StatFs
import com.brilario.data.asset.model.AssetCacheInfoDbModel
import com.brilario.data.asset.source.cache.AssetCacheManager as AssetCacheDataSource
import kotlinx.coroutines.i0
import timber.log.Timber
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class AssetCacheManager(internal val dataSource: AssetCacheDataSource,
                                 val fileStorage: AssetFileStore
) {

    companion object {
        /**
         * 64 MiB = 67,108,864 bytes.
         */
        private val MAX_CACHE_SIZE = Math.floor(64.0 * 1024 * 1024).toLong()
        private const val MINIMUM_FREE_DISK = 64L * 1024 * 1024

        /**
         * ("abc", "2", "mp4") gives "abc-2.mp4" and ("abc", "", "") gives "abc". Lookups and
         * deletes must build the name this same way.
         */
        fun buildFileName(uuid: String, version: String, extension: String): String {
            val extensionString = if (extension.isNotBlank()) ".$extension" else ""
            val versionString = if (version.isNotBlank()) "-$version" else ""
            return "$uuid$versionString$extensionString"
        }
    }

    /**
     * Set for the whole of an invalidation pass and cleared at its end.
     */
    private val invalidating: AtomicBoolean = AtomicBoolean(false)

    /**
     * Delete an asset after checking that all phases that used it were completely deleted
     *
     * @param assetUuid the uuid of the asset to delete
     * @return was the asset deleted
     */
    fun deleteAsset(assetUuid: String): Boolean {
        val cacheInfo = i0.blockingGetOrNull(dataSource.assetCacheInfoDao.getCacheInfo(assetUuid), dataSource.schedulerProvider)
        return when {
            //Asset either wasn't being used or references are still active
            cacheInfo == null ||
                    cacheInfo.downloadedPhaseUuids.isNotEmpty() -> false

            else -> {
                val fileName = buildFileName(cacheInfo.uuid, cacheInfo.version, cacheInfo.extension)
                // The file is removed before its row.
                fileStorage.deleteFile(fileName)
                dataSource.deleteCacheInfo(cacheInfo.uuid)
                true
            }
        }
    }

    /**
     * Returns cached asset info if the cached cacheInfo actually exist and are valid. If
     * and file associated with cache info does not exist anymore when this is called, then
     * they will be deleted.
     *
     * @param uuid the uuid of the asset to get cacheInfo from
     *
     * @return the cached cacheInfo and path OR null if there is no cached copy or it is invalid
     */
    fun getValidAsset(uuid: String): AssetCacheInfoDbModel? {
        return i0.blockingGetOrNull(dataSource.assetCacheInfoDao.getCacheInfo(uuid), dataSource.schedulerProvider)?.let {
            val fileName = buildFileName(it.uuid, it.version, it.extension)
            val doesFileExist: Boolean = fileStorage.getFile(fileName).exists()
            Timber.d("doesFileExist: $fileName? $doesFileExist")
            // A row whose file is gone is stale, so it is removed and the asset reported as not
            // cached.
            if (!doesFileExist) {
                dataSource.deleteCacheInfo(uuid)
                return null
            } else {
                return it
            }
        }
    }

    /**
     * Delete download assets that haven't been used recently in order to keep cache at or under a set size.
     */
    fun invalidateCacheIfNeeded() {
        // Only one invalidation runs at a time. A concurrent caller returns at once without
        // waiting for the running pass.
        if (!invalidating.compareAndSet(false, true)) {
            return
        }

        // A null total is treated as 0.
        val totalSize = i0.blockingGetOrNull(dataSource.assetCacheInfoDao.getTotalFileSize(), dataSource.schedulerProvider)

        // Check how far the cached files exceed 256 MB
        val overflow = (totalSize ?: 0L) - ((256 * 1024 * 1024))

        // Check how much disk space this device has left Delete at least enough
        // to reach minimum amount free space
        val diskFree = StatFs(fileStorage.rootDirectory.path).availableBytes
        Timber.d("overflow: " + overflow + ", Disk free: " + diskFree)

        // Delete files if overflow exists or not enough free disk
        if (overflow > 0 || diskFree < MINIMUM_FREE_DISK) {
            // With the 256 MiB limit, a 300 MiB cache gives overflow 44 MiB and toDelete 108 MiB,
            // leaving about 192 MiB. With a 100 MiB cache and 10 MiB free, the free-disk term (54
            // MiB) decides.
            var toDelete = Math.max(overflow + MAX_CACHE_SIZE, MINIMUM_FREE_DISK - diskFree)
            Timber.d("performCacheInvalidationIfNeeded deleting " + toDelete + "")
            var deleted = 0L

            // So, choose and delete some files
            dataSource.assetCacheInfoDao.getCacheInfoCursor()?.use {
                // Stops once enough bytes are freed or rows run out. Assets that deleteAsset
                // refuses add nothing to the running total.
                while (!it.isAfterLast && deleted < toDelete) {
                    if (!it!!.moveToNext()) {
                        break
                    }
                    val fileSize = it.getLong(it.getColumnIndex("fileSize"))
                    val uuid = it.getString(it.getColumnIndex("uuid"))

                    if (deleteAsset(uuid)) {
                        deleted += fileSize
                    }
                }
            }

        }

        // Cleared so the next call can run.
        invalidating.getAndSet(false)
    }

    /**
     * Updates asset info on cache.  Phase id will be added to downloaded phase uuids
     * if it doesn't already exist.
     *
     * @param assetCacheInfoDbModel the cache info to update
     * @param toExtrudeAssetScenic the new url, or null to keep the current one
     * @param name the new version, or null to keep the current one
     * @param f the downloaded file whose length becomes the file size, or null to keep the current size
     * @param chapter the phase uuid to add to the downloaded phase uuids, if any
     */
    fun updateAssetInfo(
        assetCacheInfoDbModel: AssetCacheInfoDbModel,
        toExtrudeAssetScenic: String?,
        name: String?,
        f: File?,
        chapter: String?) {

        val cacheAccessIndex = dataSource.nextCacheVersion()
        // Copy the cacheInfo with the new values for the save
        val cacheInfo = assetCacheInfoDbModel.copy(
            url = toExtrudeAssetScenic ?: assetCacheInfoDbModel.url,
            version = name ?: assetCacheInfoDbModel.version,
            accessIndex = cacheAccessIndex,
            fileSize = f?.length() ?: assetCacheInfoDbModel.fileSize)


        // Update usages list by adding phase id uuid if needed
        chapter?.apply {
            // A phase already listed is not added again.
            if (cacheInfo.downloadedPhaseUuids.contains(chapter).not()) {
                // += on this read-only List builds a new list and assigns it to the copy, so the
                // model passed in keeps its original list.
                cacheInfo.downloadedPhaseUuids += chapter
            }
        }

        // Save updates to cacheInfo to db
        val updatedAsset = cacheInfo.copy(
            downloadedPhaseUuids = cacheInfo.downloadedPhaseUuids,
            accessIndex = dataSource.nextCacheVersion())

        i0.blockingAwait(dataSource.assetCacheInfoDao.saveCacheInfo(updatedAsset), dataSource.schedulerProvider)
    }

}
