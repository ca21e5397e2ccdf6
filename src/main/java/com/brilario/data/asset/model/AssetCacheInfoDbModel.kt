/*
 * Room entity with one row per cached asset, keyed by uuid; every column defaults to an empty
 * string, zero or an empty list.
 */
package com.brilario.data.asset.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * accessIndex is indexed, and downloadedPhaseUuids is mutable so phase uuids can be added.
 */
@Entity(tableName = "asset_cache_info")
data class AssetCacheInfoDbModel(
    @PrimaryKey @ColumnInfo(name = "uuid") val uuid: String = "",
    @ColumnInfo(name = "url") val url: String = "",
    @ColumnInfo(name = "version") val version: String = "",
    @ColumnInfo(name = "accessIndex", index = true) val accessIndex: Long = 0,
    @ColumnInfo(name = "fileSize") val fileSize: Long = 0,
    @ColumnInfo(name = "extension") val extension: String = "",
    @ColumnInfo(name = "downloadedPhaseUuids") var downloadedPhaseUuids: List<String> = listOf()
)
