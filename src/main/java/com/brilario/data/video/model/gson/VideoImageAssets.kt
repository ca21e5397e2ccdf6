/*
 * Gson model of three image asset strings; only home_card is declared non-null.
 */
package com.brilario.data.video.model.gson

import com.google.gson.annotations.SerializedName

data class VideoImageAssets(
    @SerializedName("home_card") val homeCard: String,
    @SerializedName("mobile_thumbnail") val mobileThumbnail: String?,
    @SerializedName("placeholder") val placeholder: String?
)
