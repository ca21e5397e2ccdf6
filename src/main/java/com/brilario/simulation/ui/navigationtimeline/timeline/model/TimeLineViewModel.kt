/*
 * Holds phase groupings alongside the current objective and step indices.
 */
package com.brilario.simulation.ui.navigationtimeline.timeline.model

data class TimeLineViewModel(
    val phaseGroupings: List<Int>,
    val objectiveIndex: Int,
    val stepIndex: Int
)
