package com.brilario.simulation.ui.widgets.tap.tap

import com.brilario.simulation.utils.coordinates.CoordUtils
import com.brilario.simulation.utils.coordinates.Coordinate

object TapBinder {

    /**
     * Converts the simulation point (x, y) to its position on screen.
     */
    @JvmStatic
    internal fun getCenterPoint(scale: Float, screenOrigin: Coordinate, x: Float, y: Float, simOrigin: Coordinate): Coordinate {
        // Note the argument order: the simulation origin comes before the screen origin, and scale
        // comes last.
        return CoordUtils.simPointToScreenPoint(x, y, simOrigin, screenOrigin, scale)
    }
}
