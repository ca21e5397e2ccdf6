/*
 * Bundles a question, its uuid and its choices into a widget.
 */
package com.brilario.domain.simulation.models.widgets.mcq

import com.brilario.domain.simulation.models.widgets.WidgetModel

/**
 * MCQ widget of a simulation.
 */
data class McqWidgetModel(
    val question: String,
    val uuid: String,
    val choices: List<McqChoiceModel>
) : WidgetModel() {
    /**
     * Returns true, unlike the gallery and main text widgets.
     */
    override fun isInteractive() = true
}
