/*
 * Gson model for a category; uuid comes from the category_uuid key.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoCategoryResponse(
    @SerializedName("category_uuid") val uuid: String,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String
)
