package com.brilario.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.procedure.Channel
import com.brilario.data.library.model.room.procedure.Devices
import com.brilario.data.library.model.room.procedure.Overview

/**
 * Contains converters used to convert between database and Kotlin/Java objects.
 */
object RoomConverters {
    /**
     * Converts to [AssetDbModel] object from its [assetDbModel] JSON representation.
     */
    @TypeConverter
    @JvmStatic
    fun assetFromJson(assetDbModel: String): AssetDbModel = Gson().fromJson(
        assetDbModel,
        object : TypeToken<AssetDbModel>() {}.type
    )

    /**
     * Converts the [AssetDbModel] object to its [String] representation.
     */
    @TypeConverter
    @JvmStatic
    fun assetToJson(assetDbModel: AssetDbModel): String =
        Gson().toJson(assetDbModel)

    /**
     * Converts to [Channel] object from its [channel] JSON representation.
     */
    @TypeConverter
    @JvmStatic
    fun procedureFromJson(channel: String): Channel = Gson().fromJson(
        channel,
        object : TypeToken<Channel>() {}.type
    )

    /**
     * Converts to list of [Devices] object from its [devices] JSON representation.
     */
    @TypeConverter
    @JvmStatic
    fun devicesFromJson(devices: String): List<Devices> = Gson().fromJson(
        devices,
        object : TypeToken<List<Devices>>() {}.type
    )

    /**
     * Converts to list of [Overview] object from its [overviews] JSON representation.
     */
    @TypeConverter
    @JvmStatic
    fun overviewsFromJson(overviews: String): List<Overview> = Gson().fromJson(
        overviews,
        object : TypeToken<List<Overview>>() {}.type
    )

    /**
     * Converts the comma separated [String] to list of strings.
     */
    @TypeConverter
    @JvmStatic
    fun splitCsv(string: String?): List<String> = if (string.isNullOrEmpty()) {
        // A null or empty column maps to an empty list. Calling split alone would return a list holding
        // one empty string.
        emptyList()
    } else {
        // joinCsv does not escape commas, so an item containing one reads back as several: ["a,b"]
        // becomes ["a", "b"]. A list holding one empty string joins to an empty column and reads
        // back as an empty list.
        string.split(",", ignoreCase = false)
    }

    /**
     * Converts the string list to their comma separated [String] representation.
     */
    @TypeConverter
    @JvmStatic
    fun joinCsv(stringList: List<String>): String = stringList.joinToString(",")
}
