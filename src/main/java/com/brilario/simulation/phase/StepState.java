/*
 * States a step can be in, from valid display to loading, exit, phase end and errors.
 */
package com.brilario.simulation.phase;

public enum StepState {
    VALID, VALID_TRIGGER_MCQ, EXIT, LOAD, PHASE_END, PHASE_END_TEST, PHASE_ERROR, NETWORK_ERROR, SKIP_BACK,
}
