/*
 * Snapshot of navigation within a simulation: the steps per phase, which steps are completable,
 * the objective and step indexes, the labels, and how progress is displayed.
 */
package com.brilario.domain.simulation.models

data class NavigationModel(
    val phaseGroupings: List<Int>,
    val completableSteps: List<Boolean>,
    val objectiveIndex: Int,
    val stepIndex: Int,
    val stepCode: String,
    val objectiveName: String,
    val phaseName: String,
    val displayMode: DisplayMode
) {

    /**
     * Sum of phaseGroupings, e.g. [3, 2, 4] gives 9; an empty list, as in
     * DEFAULT, gives 0.
     */
    val totalSteps: Int
        get() = phaseGroupings.fold(0) { acc, step -> acc + step }

    enum class DisplayMode {
        TIMELINE, QUESTION_COUNT, HIDDEN
    }

    companion object {
        /**
         * Both indexes are -1 and both lists are empty, so totalSteps is 0, and the display mode
         * is HIDDEN.
         */
        val DEFAULT = NavigationModel(
            emptyList(),
            emptyList(),
            -1,
            -1,
            "0",
            "",
            "",
            DisplayMode.HIDDEN
        )
    }
}
