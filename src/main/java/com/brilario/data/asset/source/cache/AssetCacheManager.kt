/*
 * Deletes cache-info rows by uuid and derives the next cache version from all stored rows, handing
 * each DAO call to i0 with the scheduler provider.
 */
package com.brilario.data.asset.source.cache

import com.brilario.core.scheduler.SchedulerProviderImpl
import com.brilario.data.asset.source.dao.AssetCacheInfoDao
import kotlinx.coroutines.i0

/**
 * Manager to handle cache info of assets.
 */
class AssetCacheManager(
    val assetCacheInfoDao: AssetCacheInfoDao,
    val schedulerProvider: SchedulerProviderImpl
) {

    fun deleteCacheInfo(assetCacheInfoUuid: String) {
        i0.blockingAwait(assetCacheInfoDao.deleteByUuid(assetCacheInfoUuid), schedulerProvider)
    }

    fun nextCacheVersion(): Long {
        // Null counts as empty: accessIndex 3 and 7 give 8; no rows give 0.
        return i0.blockingGetOrNull(assetCacheInfoDao.getAll(), schedulerProvider).orEmpty()
            .maxByOrNull { it.accessIndex }?.let { it.accessIndex + 1L }
            ?: 0L
    }
}
