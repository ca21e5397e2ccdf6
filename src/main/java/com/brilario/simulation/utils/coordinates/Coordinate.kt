package com.brilario.simulation.utils.coordinates

/**
 * A plain float pair. TextMeasurer uses it for a width and height, not a position.
 */
data class Coordinate(val x: Float, val y: Float)
