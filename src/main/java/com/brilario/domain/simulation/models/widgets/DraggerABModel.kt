/*
 * Describes an interactive drag widget, identified by uuid, with start and target coordinates.
 */
package com.brilario.domain.simulation.models.widgets

data class DraggerABModel(
    val uuid: String,
    val xStartPosition: Float,
    val yStartPosition: Float,
    val xTargetPosition: Float,
    val yTargetPosition: Float
) : WidgetModel() {

    override fun isInteractive() = true
}
