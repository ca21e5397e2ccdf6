package com.brilario.simulation.ui.draggabletimeline

/**
 * A listener for when the user selects a specific phase step.
 */
interface PhaseSelectionListener {
    /**
     * Called with the index of the selected step within the phase and the phase itself
     */
    fun onPhaseStepSelected(
        stepIndex: Int,
        phasemodel: DraggableTimelinePhaseModel,
    )
}
