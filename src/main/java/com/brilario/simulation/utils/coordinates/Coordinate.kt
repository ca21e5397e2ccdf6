package com.brilario.simulation.utils.coordinates

/**
 * A plain float pair. TextMeasurer uses it for a width and height, not a position.
 */
data class Coordinate(@JvmField val x: Float, @JvmField val y: Float) {
    /** This point moved by [x] and [y]. */
    fun offset(x: Float, y: Float): Coordinate = Coordinate(this.x + x, this.y + y)

    /** True when both values are zero; -0f does not count as zero. */
    fun isZero(): Boolean = java.lang.Float.compare(0f, x) == 0 && java.lang.Float.compare(0f, y) == 0
}
