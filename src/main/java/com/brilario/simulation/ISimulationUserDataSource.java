/*
 * Declares one callback that sends a user's attempts at a phase.
 */
package com.brilario.simulation;

public interface ISimulationUserDataSource {

    void sendUserPhaseAttempts(String phaseId);
}
