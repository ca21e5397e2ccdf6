package com.brilario.domain.simulation.models.widgets

/**
 * Widget holding a boolean timeDelay flag whose isInteractive override always returns true.
 */
data class SwipeTutorialModel(
    val timeDelay: Boolean,
): WidgetModel(){
    override fun isInteractive() = true
}
