/*
 * Describes an interactive tap widget at a position, with minimum and maximum values, a duration
 * and units.
 */
package com.brilario.domain.simulation.models.widgets

data class TapWidgetModel(
    val uuid: String,
    val maxValue: Float,
    val minValue: Float,
    val duration: Float,
    val positionX: Float,
    val positionY: Float,
    val units: String
) : WidgetModel() {
    override fun isInteractive() = true
}
