/*
 * Pairs the screen dimensions, held as a Coordinate, with an integer orientation.
 */
package com.brilario.simulation.utils.coordinates

class ScreenConfig(
    val screenDimen: Coordinate,
    val orientation: Int
)
