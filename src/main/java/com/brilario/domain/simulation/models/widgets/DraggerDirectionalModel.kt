/*
 * Describes an interactive drag widget that starts at a point and is dragged along a target angle,
 * within a tolerance and over a distance.
 */
package com.brilario.domain.simulation.models.widgets

data class DraggerDirectionalModel(
    val uuid: String,
    val xStartPosition: Float,
    val yStartPosition: Float,
    val targetAngle: Float,
    val tolerance: Float,
    val distance: Float
) : WidgetModel() {

    override fun isInteractive() = true
}
