/*
 * Gson model for one home screen tile. Every field is nullable, so absent JSON keys arrive as
 * null, and the JSON keys image and url fill imageUrl and deeplink.
 */
package com.brilario.data.home.remote.model

import com.google.gson.annotations.SerializedName

data class HomeTileResponse(
    @SerializedName("tile_type") val tileType: String?,
    @SerializedName("analytics") val analytics: HomeTileAnalytics?,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("url") val deeplink: String?
)
