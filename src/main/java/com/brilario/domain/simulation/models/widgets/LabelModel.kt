/*
 * Describes a non-interactive text label at a position, with an optional text anchor and attached
 * information cards.
 */
package com.brilario.domain.simulation.models.widgets

import com.brilario.domain.simulation.models.widgets.maintext.WidgetInformationModel

data class LabelModel(
    val positionX: Float,
    val positionY: Float,
    val textAnchorX: Float?,
    val textAnchorY: Float?,
    val content: String,
    val informationCards: List<WidgetInformationModel>
): WidgetModel() {
    override fun isInteractive() = false
}
