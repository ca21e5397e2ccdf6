/*
 * Top, center or bottom placement, which Gson reads from lowercase names.
 */
package com.brilario.data.bff.model

import com.google.gson.annotations.SerializedName
import java.util.Locale

enum class BffGravityResponse {
    @SerializedName("top") TOP,
    @SerializedName("center") CENTER,
    @SerializedName("bottom") BOTTOM;

    val value: String = name.lowercase(Locale.getDefault())

    companion object {
        fun fromString(type: String): BffGravityResponse =
                BffGravityResponse.values().find {
                    // Matches by prefix, so "c" gives CENTER. Empty input matches TOP first, and
                    // unmatched input also gives TOP.
                    it.value.startsWith(type)
                } ?: TOP
    }
}
