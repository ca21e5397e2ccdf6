/*
 * Describes an interactive welcome widget that carries a phase name and a uuid.
 */
package com.brilario.domain.simulation.models.widgets

data class SummativeWelcomeModel(
    val phaseName: String,
    val uuid: String,
) : WidgetModel() {
    override fun isInteractive() = true
}
