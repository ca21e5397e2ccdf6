/*
 * Gson model of mp4 and hls string maps whose values may be null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoFormatsResponse(
    @SerializedName("mp4") val mp4: Map<String, String?>? = null,
    @SerializedName("hls") val hls: Map<String, String?>? = null
)
