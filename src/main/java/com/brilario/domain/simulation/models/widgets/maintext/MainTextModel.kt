/*
 * Pairs a text body with a list of id-numbered information entries as a widget.
 */
package com.brilario.domain.simulation.models.widgets.maintext

import com.brilario.domain.simulation.models.widgets.WidgetModel

/**
 * Main text widget of a simulation.
 */
data class MainTextModel(
    val text: String,
    val information: List<WidgetInformationModel>
) : WidgetModel() {
    /**
     * Returns false, so this widget reports itself non-interactive.
     */
    override fun isInteractive() = false
}
