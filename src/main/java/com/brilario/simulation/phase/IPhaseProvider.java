/*
 * Supplies a phase model, as an observable, for a given phase id.
 */
package com.brilario.simulation.phase;

import com.brilario.domain.simulation.models.SimPhaseModel;

import io.reactivex.Observable;

public interface IPhaseProvider {
  Observable<SimPhaseModel> getPhase(String phaseId);
}
