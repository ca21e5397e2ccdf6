package com.brilario.simulation.utils.coordinates;

/**
 * Object to store Point and provide common methods to manipulate the Point.
 */
public final class Coordinate {

    /**
     * Fields are final and offset returns a new Coordinate, so an instance never changes.
     */
    public final float x;
    public final float y;

    /**
     * Creates a coordinate with x and y location.
     *
     * @param x Horizontal component
     * @param y Vertical component
     */
    public Coordinate(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Offset current point by x and y value.
     *
     * @param x Horizontal value
     * @param y Vertical value
     */
    public final Coordinate offset(float x, float y) {
        return new Coordinate(this.x + x, this.y + y);
    }

    public final boolean isZero() {
        // Float.compare treats -0f as distinct from 0f, so (-0, 0) is not zero.
        return Float.compare(0, x) == 0 && Float.compare(0, y) == 0;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Coordinate) {
            Coordinate p = (Coordinate) o;
            // Float.compare makes NaN equal to NaN and -0f differ from 0f, which keeps this
            // consistent with hashCode built on Float.hashCode.
            return Float.compare(x, p.x) == 0 && Float.compare(y, p.y) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Float.valueOf(this.x).hashCode() * 7 + Float.valueOf(this.y).hashCode() * 11;
    }

    @Override
    public final String toString() {
        return "Coordinate " + this.x + ", " + this.y;
    }
}
