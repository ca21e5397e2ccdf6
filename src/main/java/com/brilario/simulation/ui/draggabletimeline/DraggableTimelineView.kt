package com.brilario.simulation.ui.draggabletimeline

import android.graphics.Bitmap

/**
 * Interface for the timeline view
 */
interface DraggableTimelineView {
    /**
     * Attempts to render the current timeline state
     */
    fun render(viewModel: DraggableTimelineViewModel)

    /**
     * Highlight a single step which is currently active
     */
    fun highlightStep(stepIndex: Int)

    /**
     * Update the visual state of the step at the given index
     */
    fun updateStepState(
        index: Int,
        isGallery: Boolean,
    )

    /**
     * Show step image for current position
     */
    fun showStepImage(
        image: Bitmap?,
        timestampMs: Long,
    )

    /**
     * Show objective title for current position
     */
    fun showObjectiveTitle(
        objectiveName: String,
        stepNumber: Int,
        timeStampMs: Long?,
    )

    /**
     * Set the current drag position
     */
    fun setDragPosition(
        newX: Float,
        offsetDp: Float,
    )

    /**
     * Move the step marks by the given offset over the given duration
     */
    fun updateSectionOffset(
        offsetDp: Float,
        durationMs: Int,
    )

    /**
     * Show the given phase in the timeline
     */
    fun showPhase(
        phase: DraggableTimelinePhaseModel,
        stepPadding: Float,
    )
}
