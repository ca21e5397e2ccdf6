/*
 * Gson model of neighbouring playlist entries; previous and next stay null when absent.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoPlaylistResponse(
    @SerializedName("previous") val previousVideo: VideoPlaylistItemResponse?,
    @SerializedName("next") val nextVideo: VideoPlaylistItemResponse?
)
