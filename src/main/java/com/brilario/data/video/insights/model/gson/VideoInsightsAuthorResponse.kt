/*
 * Gson model for a tag author's JSON name fields, both nullable.
 */
package com.brilario.data.video.insights.model.gson

import com.google.gson.annotations.SerializedName

data class VideoInsightsAuthorResponse(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?
)
