package com.brilario.simulation.ui.draggabletimeline

/**
 * The model for the rendered timeline
 */
data class DraggableTimelineViewModel(
    val phaseGroupings: List<Int>,
    val objectiveIndex: Int,
    val stepIndex: Int,
    val currentPositionOnTimeline: Float?,
    val lengthOfTimeline: Float,
    val sizeOfSectionPadding: Float,
)
