/*
 * Gson model for a drag widget: the JSON keys start_x/start_y and target_x/target_y become a start
 * point and a target point, tagged with a uuid.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

data class DraggerABResponse(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("start_x") val xStartPosition: Float,
    @SerializedName("start_y") val yStartPosition: Float,
    @SerializedName("target_x") val xTargetPosition: Float,
    @SerializedName("target_y") val yTargetPosition: Float
) : BaseWidget()
