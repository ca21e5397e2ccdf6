/*
 * Gson model for a rotating drag widget: a start point, a target_angle, a tolerance and a distance
 * as floats, plus a uuid.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, it has identity equals and hashCode and no copy.
 */
class DraggerRotateResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("start_x") val xStartPosition: Float,
    @SerializedName("start_y") val yStartPosition: Float,
    @SerializedName("target_angle") val targetAngle: Float,
    @SerializedName("tolerance") val tolerance: Float,
    @SerializedName("distance") val distance: Float,
) : BaseWidget()
