/*
 * Room type converters that store string lists as comma-joined text and read procedure overviews,
 * devices and channels from JSON, with asset models converted both ways. Each call builds a fresh
 * Gson, and each generic target type is captured by an anonymous TypeToken subclass.
 */
package com.brilario.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brilario.data.library.model.room.AssetDbModel
import com.brilario.data.library.model.room.procedure.Channel as ProcedureChannel
import com.brilario.data.library.model.room.procedure.Devices as ProcedureDevice
import com.brilario.data.library.model.room.procedure.Overview as ProcedureOverview

class RoomDataTypeConverter {

    @TypeConverter
    fun stringToList(string: String): List<String> {
        // An empty column yields an empty list rather than a list holding one empty string.
        if (string.isEmpty()) {
            return listOf()
        }
        // Splits on every comma, so "a,b" gives ["a","b"]; an element that itself contains a comma
        // comes back as two elements.
        return string.split(",")
    }

    @TypeConverter
    fun listToString(stringList: List<String>): String {
        // Joins with commas; an empty list becomes an empty string, which stringToList reads back
        // as an empty list.
        return stringList.joinToString(",")
    }


    /*
    * Following converters are required to be able to save complex json to SQLite database.
    * TypeConverter is used to convert each field type to string in SQLite.
    * */
    @TypeConverter
    fun overviewsFromString(overviews: String): List<ProcedureOverview> {
        val listType = object : TypeToken<List<ProcedureOverview>>() {}.type
        return Gson().fromJson(overviews, listType)
    }

    @TypeConverter
    fun devicesFromString(devices: String): List<ProcedureDevice> {
        val listType = object : TypeToken<List<ProcedureDevice>>() {}.type
        return Gson().fromJson(devices, listType)
    }

    @TypeConverter
    fun channelFromString(channel: String): ProcedureChannel {
        val listType = object : TypeToken<ProcedureChannel>() {}.type
        return Gson().fromJson(channel, listType)
    }

    @TypeConverter
    fun assetDbModelToString(assetDbModel: AssetDbModel): String {
        return Gson().toJson(assetDbModel)
    }

    @TypeConverter
    fun assetDbModelFromString(assetDbModel: String): AssetDbModel {
        val listType = object : TypeToken<AssetDbModel>() {}.type
        return Gson().fromJson(assetDbModel, listType)
    }

}
