/*
 * Declares abstract storage for asset cache-info rows addressed by uuid: writes and deletes return
 * Rx Completable, reads return Single, and getCacheInfoCursor returns a raw Cursor or null that
 * the caller must close.
 */
package com.brilario.data.asset.source.dao

import android.database.Cursor
import com.brilario.data.asset.model.AssetCacheInfoDbModel
import io.reactivex.Completable
import io.reactivex.Single

abstract class AssetCacheInfoDao {

    abstract fun deleteAll(): Completable

    abstract fun deleteByUuid(uuid: String): Completable

    abstract fun getAll(): Single<List<AssetCacheInfoDbModel>>

    abstract fun getCacheInfo(uuid: String): Single<AssetCacheInfoDbModel>

    abstract fun getCacheInfoCursor(): Cursor?

    abstract fun getTotalFileSize(): Single<Long>

    abstract fun getAllUuids(): Single<List<String>>

    abstract fun saveCacheInfo(assetCacheInfo: AssetCacheInfoDbModel): Completable
}
