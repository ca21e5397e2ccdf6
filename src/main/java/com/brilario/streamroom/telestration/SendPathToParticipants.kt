/*
 * Flattens a stroke's points into x,y pairs, dividing x by the canvas width and y by width over
 * aspect ratio, then commits them with a color.
 */
package com.brilario.streamroom.telestration

fun sendPathToParticipants(telestrator: PathItem, state: Telestrator) {
    val points = telestrator.points
    val array = mutableListOf<Float>()
    points.forEach { point ->
        val normalizedPoint = arrayOf(point.x / state.lastWidth, point.y / (state.lastWidth / state.aspectRatio))
        array.addAll(normalizedPoint.toList())
    }
    state.onStrokeCommitted(array, state.randomColor)
}
