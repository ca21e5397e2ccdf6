/*
 * Gson model for a tap widget: a uuid, a min_value and max_value paired with a units string, a
 * duration held as a Float, and a position.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class TapWidgetResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("max_value") val maxValue: Float,
    @SerializedName("min_value") val minValue: Float,
    @SerializedName("duration") val duration: Float,
    @SerializedName("position_x") val positionX: Float,
    @SerializedName("position_y") val positionY: Float,
    @SerializedName("units") val units: String
) : BaseWidget()
