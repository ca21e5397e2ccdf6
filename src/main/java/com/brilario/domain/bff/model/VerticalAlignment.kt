/*
 * Maps the JSON strings top, center and bottom to constants, each exposing its lowercase name as
 * value.
 */
package com.brilario.domain.bff.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class VerticalAlignment {
    @SerializedName("top")
    TOP,

    @SerializedName("center")
    CENTER,

    @SerializedName("bottom")
    BOTTOM;

    val value: String = name.lowercase(Locale.getDefault())

    companion object
}
