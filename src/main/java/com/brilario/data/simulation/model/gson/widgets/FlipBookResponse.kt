/*
 * Gson model for a flip-book widget: a type string, a scrubber_position kept as raw text, and
 * image and video assets that may each be null.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName
import com.brilario.data.simulation.model.gson.SimAssetObjectResponse

data class FlipBookResponse(
    @SerializedName("type") val type: String,
    @SerializedName("scrubber_position") val scrubberPosition: String,
    @SerializedName("image") val image: SimAssetObjectResponse?,
    @SerializedName("video") val video: SimAssetObjectResponse?
) : BaseWidget()
