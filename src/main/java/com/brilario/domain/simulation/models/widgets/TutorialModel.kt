package com.brilario.domain.simulation.models.widgets

import com.brilario.R

/**
 * text and icon default to the resource ids of type, which must come first; passing them
 * explicitly overrides both.
 */
data class TutorialModel(
    val type: TutorialType = TutorialType.SWIPE,
    /** The delay its callers give with the type (PhaseStepController passes 6); the view does not read it. */
    val timeDelay: Int = 0,
    val text: Int = type.text,
    val icon: Int = type.icon
): WidgetModel() {
    override fun isInteractive() = true
    enum class TutorialType(val text: Int, val icon: Int) {
        SWIPE(R.string.sim_widget_tutorial_swipe, R.drawable.simulation_swipe_tutorial),
        DOUBLE_SWIPE(R.string.sim_widget_tutorial_double_swipe, R.drawable.simulation_double_swipe),
        DRAGGABLE(R.string.sim_draggable_timeline_tutorial, R.drawable.ic_taphold_icon)
    }
}
