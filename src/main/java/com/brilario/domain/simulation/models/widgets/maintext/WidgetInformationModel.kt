/*
 * Carries one information entry as an integer id plus its text.
 */
package com.brilario.domain.simulation.models.widgets.maintext

data class WidgetInformationModel(
    val id: Int,
    val text: String
)
