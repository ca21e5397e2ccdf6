/*
 * Widget holding a duration whose isInteractive override always returns false.
 */
package com.brilario.domain.simulation.models.widgets

data class AutoCompleteModel(
    val duration: Long,
): WidgetModel(){
    override fun isInteractive()= false
}
