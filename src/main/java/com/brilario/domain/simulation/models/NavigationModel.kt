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
     * Sum of phaseGroupings, e.g. [3, 2, 4] gives 9; reduce throws on an empty list, as in
     * DEFAULT.
     */
    val totalSteps: Int
        get() = phaseGroupings.reduce { acc, step -> acc + step }

    enum class DisplayMode {
        TIMELINE, QUESTION_COUNT, HIDDEN
    }

    companion object {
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
