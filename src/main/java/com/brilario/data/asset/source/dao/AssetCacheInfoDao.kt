package com.brilario.data.asset.source.dao

import android.database.Cursor
import com.brilario.data.asset.model.AssetCacheInfo
import io.reactivex.Completable
import io.reactivex.Single

abstract class AssetCacheInfoDao {

    abstract fun deleteAll(): Completable

    abstract fun deleteByUuid(uuid: String): Completable

    abstract fun getAll(): Single<List<AssetCacheInfo>>

    abstract fun getByUuid(uuid: String): Single<AssetCacheInfo>

    /**
     * Unlike the other queries, this returns a raw cursor that may be null, so callers must check
     * it before reading.
     */
    abstract fun getAllCursor(): Cursor?

    abstract fun getCount(): Single<Int>

    abstract fun getAllUuids(): Single<List<String>>

    abstract fun insert(assetCacheInfo: AssetCacheInfo): Completable
}
