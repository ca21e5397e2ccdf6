/*
 * Gson model for an extra overview field with uuid, title and content, each possibly null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoOverviewExtraFieldResponse(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("content") val content: String?
)
