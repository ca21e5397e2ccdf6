/*
 * Gson shape of a media asset reference: uuid, version number and url, copied as-is by
 * SimAssetObjectMapper.
 */
package com.brilario.data.simulation.model.gson

import com.google.gson.annotations.SerializedName

data class SimAssetObjectResponse(
    @field:SerializedName("uuid")
    val uuid: String,
    @field:SerializedName("version")
    val version: Int,
    @field:SerializedName("url")
    val url: String
)
