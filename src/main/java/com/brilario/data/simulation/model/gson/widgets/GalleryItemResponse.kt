/*
 * Gson model for one gallery entry, reached through GalleryResponse's items rather than extending
 * BaseWidget itself.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName
import com.brilario.data.simulation.model.gson.SimAssetObjectResponse

/**
 * Title, text and type are declared non-null strings, while the image, video and thumbnail assets
 * may each be null.
 */
data class GalleryItemResponse(
    @SerializedName("title") val title: String,
    @SerializedName("text") val text: String,
    @SerializedName("type") val type: String,
    @SerializedName("image") val image: SimAssetObjectResponse?,
    @SerializedName("video") val video: SimAssetObjectResponse?,
    @SerializedName("thumbnail") val thumbnail: SimAssetObjectResponse?
)
