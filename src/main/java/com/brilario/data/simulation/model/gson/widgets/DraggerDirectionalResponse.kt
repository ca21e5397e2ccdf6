/*
 * Gson maps a directional dragger widget's JSON fields onto this WidgetResponse subclass; any
 * field missing from the JSON keeps its default, zero for the floats and null for uuid.
 */
package com.brilario.data.simulation.model.gson.widgets

import com.google.gson.annotations.SerializedName

class DraggerDirectionalResponse : WidgetResponse() {
    @SerializedName("distance")
    var distance: Float = 0f

    @SerializedName("target_angle")
    var targetAngle: Float = 0f

    @SerializedName("tolerance")
    var tolerance: Float = 0f

    @SerializedName("start_x")
    var xStartPosition: Float = 0f

    @SerializedName("start_y")
    var yStartPosition: Float = 0f

    @SerializedName("uuid")
    var uuid: String? = null
}
