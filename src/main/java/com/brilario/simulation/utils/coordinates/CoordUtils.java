/*
 * Converts simulation points to screen points and measures two points by distance and by
 * direction; getDirection sorts the angle from getReverseAngle into a Direction.
 */
package com.brilario.simulation.utils.coordinates;

public final class CoordUtils {

    public static Coordinate simPointToScreenPoint(
            float horigScale,
            float vertScale,
            Coordinate point,
            Coordinate canvasTL,
            float scalingFactor) {
        // Each axis is scaled, then shifted by the canvas top-left: point (10, 20), scales 1,
        // factor 2 and top-left (5, 0) give (25, 40).
        return new Coordinate(point.x * horigScale * scalingFactor + canvasTL.x, point.y * vertScale * scalingFactor
                + canvasTL.y);
    }

    public static double distanceBetween(Coordinate c1, Coordinate c2) {
        double x = c2.x - c1.x;
        double y = c2.y - c1.y;
        return Math.sqrt(Math.abs(x * x) + Math.abs(y * y));
    }

    public static double getReverseAngle(Coordinate c1, Coordinate c2) {
        // The result lies in [0, 360): for c1 (0, 0) and c2 (0, 10), atan2 gives -90 degrees, plus
        // 90 is 0, which getDirection reads as BOTTOM.
        double degree = Math.toDegrees(Math.atan2(c1.y - c2.y, c1.x - c2.x) + Math.PI / 2);
        return (degree < 0 ? degree + 360 : degree);
    }

    public static Direction getDirection(Coordinate c1, Coordinate c2) {
        // Checked first, because equal points give an angle of 0 and would otherwise read as
        // BOTTOM.
        if (c1.equals(c2)) {
            return Direction.NONE;
        }
        double angle = getReverseAngle(c1, c2);
        if (angle == 0) {
            return Direction.BOTTOM;
        }
        if (angle == 180) {
            return Direction.TOP;
        }
        if (angle == 90) {
            return Direction.LEFT;
        }
        if (angle == 270) {
            return Direction.RIGHT;
        }
        if (angle > 270 && angle < 360) {
            return Direction.BOTTOM_RIGHT;
        }
        if (angle > 180 && angle < 270) {
            return Direction.TOP_RIGHT;
        }
        if (angle > 0 && angle < 90) {
            return Direction.BOTTOM_LEFT;
        }
        if (angle > 90 && angle < 180) {
            return Direction.TOP_LEFT;
        }
        // Reached only for a NaN angle, such as from NaN coordinates.
        throw new IllegalStateException("illegal state!");
    }

}
