/*
 * Holds one drawn stroke: points sit in a snapshot list so added points trigger redraws, and the
 * fade flags only ever go from false to true. Telestrator sets fadeOut after 5 s and fadedOut 2 s
 * later.
 */
package com.brilario.streamroom.telestration

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import com.google.gson.annotations.SerializedName

data class PathItem(
    @SerializedName("points")
    var points: SnapshotStateList<Offset>,
    @SerializedName("strokeWidth")
    val strokeWidth: Float = 10f,
    @SerializedName("strokeColor")
    val strokeColor: Color,
    @SerializedName("alpha")
    val alpha: Float = 1f,
    @SerializedName("fadeOut")
    var fadeOut: Boolean = false,
    @SerializedName("fadedOut")
    var fadedOut: Boolean = false,
) {

    /**
     * fadeOut is a plain field, not Compose state, so the canvas only sees it on its next redraw.
     */
    fun markFadeOut() {
        fadeOut = true
    }

    /**
     * Marker that can be used to remove the path from the list after animation ends.
     */
    fun markFadedOut() {
        fadedOut = true
    }
}
