/*
 * Gson-mapped stroke with type "PEN" by default, a color string and a flat float list, all
 * nullable.
 */
package com.brilario.streamroom.telestration

import com.google.gson.annotations.SerializedName

data class PathRemoteItem(
    @SerializedName("type")
    val type: String? = "PEN",
    @SerializedName("color")
    val color: String?,
    @SerializedName("points")
    val points: List<Float>?,
)
