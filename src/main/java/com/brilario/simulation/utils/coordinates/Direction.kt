/*
 * Names eight directions plus NONE for having no direction.
 */
package com.brilario.simulation.utils.coordinates

enum class Direction {
    TOP, BOTTOM, LEFT, RIGHT,
    TOP_LEFT, TOP_RIGHT,
    BOTTOM_LEFT, BOTTOM_RIGHT,
    NONE
}
