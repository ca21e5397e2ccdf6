/*
 * The values getDirection returns; NONE means the two points are equal.
 */
package com.brilario.simulation.utils.coordinates;

public enum Direction {
    TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, NONE
}
