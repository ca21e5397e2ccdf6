/*
 * Maps a coordinate Direction onto one of four label corners, or NONE.
 */
package com.brilario.simulation.ui.widgets.label

import com.brilario.simulation.utils.coordinates.Direction
import timber.log.Timber

enum class LabelDirection {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    NONE;

    companion object {
        /**
         * Straight directions fold onto corners: LEFT and TOP give TOP_LEFT, RIGHT gives
         * TOP_RIGHT, BOTTOM gives BOTTOM_RIGHT.
         */
        fun from(direction: Direction): LabelDirection {
            return when (direction) {
                Direction.LEFT,
                Direction.TOP_LEFT,
                Direction.TOP -> TOP_LEFT
                Direction.BOTTOM_LEFT -> BOTTOM_LEFT
                Direction.RIGHT,
                Direction.TOP_RIGHT -> TOP_RIGHT
                Direction.BOTTOM_RIGHT,
                Direction.BOTTOM -> BOTTOM_RIGHT
                Direction.NONE -> NONE
                else -> {
                    Timber.w("LabelDirection: Unsupported direction $direction; defaulting to TOP_LEFT")
                    TOP_LEFT
                }
            }
        }
    }
}
