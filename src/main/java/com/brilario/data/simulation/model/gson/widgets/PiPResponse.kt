/*
 * Gson model for a PiP widget: a type, a position read into pipPosition, image and video assets
 * that may be null, and expandable and shrinkable flags.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName
import com.brilario.data.simulation.model.gson.SimAssetObjectResponse

data class PiPResponse(
    @SerializedName("type") val type: String,
    @SerializedName("position") val pipPosition: String,
    @SerializedName("image") val image: SimAssetObjectResponse?,
    @SerializedName("video") val video: SimAssetObjectResponse?,
    @SerializedName("expandable") val expandable: Boolean,
    @SerializedName("shrinkable") val shrinkable: Boolean
) : BaseWidget()
