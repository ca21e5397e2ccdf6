/*
 * Maps a Direction onto one of four label corners or NONE, folding each side direction into a
 * neighbouring corner.
 */
package com.brilario.simulation.ui.widgets.label

import com.brilario.simulation.utils.coordinates.Direction

enum class Corner {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    NONE;

    companion object {
        /**
         * LEFT and TOP go to TOP_LEFT, RIGHT goes to TOP_RIGHT and BOTTOM goes to BOTTOM_RIGHT, so
         * only BOTTOM_LEFT itself yields BOTTOM_LEFT.
         */
        fun fromDirection(direction: Direction): Corner = when (direction) {
            Direction.LEFT,
            Direction.TOP_LEFT,
            Direction.TOP -> TOP_LEFT
            Direction.BOTTOM_LEFT -> BOTTOM_LEFT
            Direction.RIGHT,
            Direction.TOP_RIGHT -> TOP_RIGHT
            Direction.BOTTOM_RIGHT,
            Direction.BOTTOM -> BOTTOM_RIGHT
            Direction.NONE -> NONE
        }
    }
}
