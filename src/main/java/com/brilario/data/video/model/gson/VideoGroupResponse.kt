/*
 * Gson model holding a group's name_slug value, which may be null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoGroupResponse(
    @SerializedName("name_slug") val nameSlug: String?
)
