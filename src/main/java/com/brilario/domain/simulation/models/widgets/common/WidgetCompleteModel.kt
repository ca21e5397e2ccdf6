package com.brilario.domain.simulation.models.widgets.common

/**
 * Result of a completed widget.
 */
data class WidgetCompleteModel(
    val widgetUuid: String,
    val correctChoiceId: String?,
    val selectedChoiceId: String?,
    val state: PassFailState
)
