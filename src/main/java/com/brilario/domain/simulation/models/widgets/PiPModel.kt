/*
 * Describes a non-interactive picture-in-picture widget with an optional image or video, a
 * placement among six screen positions, and flags for expanding and shrinking.
 */
package com.brilario.domain.simulation.models.widgets

import com.brilario.domain.simulation.models.SimAssetObjectModel

data class PiPModel(
    val type: String,
    val pipPosition: PipPosition,
    val image: SimAssetObjectModel?,
    val video: SimAssetObjectModel?,
    val expandable: Boolean,
    val shrinkable: Boolean,
): WidgetModel() {
    override fun isInteractive() = false

    /**
     * toString returns the camel-case string, so MIDDLE_LEFT prints as "middleLeft" rather than as
     * the enum name.
     */
    enum class PipPosition(private val pipPosition: String) {
        TOP_LEFT("topLeft"),
        TOP_RIGHT("topRight"),
        MIDDLE_LEFT("middleLeft"),
        MIDDLE_RIGHT("middleRight"),
        BOTTOM_LEFT("bottomLeft"),
        BOTTOM_RIGHT("bottomRight");

        override fun toString() = pipPosition
    }
}
