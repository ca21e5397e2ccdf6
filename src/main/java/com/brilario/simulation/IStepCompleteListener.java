/*
 * Declares a single callback signalled when a simulation step completes.
 */
package com.brilario.simulation;

public interface IStepCompleteListener {
    void onStepCompleted();
}
