/*
 * Gson model of a playlist entry holding a uuid and title.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoPlaylistItemResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("title") val title: String
)
