package com.brilario.simulation.phase

/**
 * Provides a number of valid and invalid states for a given step.
 */
enum class StepState {
    VALID,
    VALID_LAST_STEP_OF_OBJECTIVE,
    EXIT,
    /**
     * LOAD is not valid; the step mapper turns it into loading data.
     */
    LOAD,
    PHASE_END,
    PHASE_END_TEST,
    PHASE_ERROR,
    NETWORK_ERROR,
    SKIP_BACK;

    /**
     * [StepState.VALID] and [StepState.VALID_LAST_STEP_OF_OBJECTIVE]
     */
    val isValid: Boolean get() = this == VALID || this == VALID_LAST_STEP_OF_OBJECTIVE
}
