/*
 * Describes a non-interactive flip-book widget with an optional image or video and a scrubber
 * placed on one side.
 */
package com.brilario.domain.simulation.models.widgets

import com.brilario.domain.simulation.models.SimAssetObjectModel

data class FlipBookModel(
    val type: String,
    val scrubberPosition: ScrubberPosition,
    val image: SimAssetObjectModel?,
    val video: SimAssetObjectModel?,
): WidgetModel() {
    override fun isInteractive() = false

    /**
     * toString returns the lowercase side string, so LEFT prints as "left" rather than as the
     * constant name.
     */
    enum class ScrubberPosition(private val position: String) {
        LEFT("left"),
        RIGHT("right"),
        TOP("top"),
        BOTTOM("bottom");

        override fun toString() = position
    }
}
