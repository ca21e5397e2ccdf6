/*
 * Callbacks a dragger widget exposes to set up the drag, place view B, move guidelines and rotate
 * view A.
 */
package com.brilario.simulation.ui.widgets.draggerab.common

import com.brilario.simulation.utils.coordinates.Coordinate

interface DraggerCallbacks {
    fun setupDrag(startPoint: Coordinate, endPoint: Coordinate)
    fun positionViewB(point: Coordinate)
    fun moveGuidelines(point: Coordinate)
    fun rotateViewA(degrees: Float)
}
