package com.brilario.simulation.phase;

/**
 * Phase id and step indices. previousStepIndex has no getter and is read only inside this package.
 */
public final class ProcedureCursor {
  public final String phaseId;
  final int previousStepIndex;
  public final int currentStepIndex;

  public ProcedureCursor(String phaseId, int previousStepIndex, int stepIndex) {
    this.phaseId = phaseId;
    this.previousStepIndex = previousStepIndex;
    this.currentStepIndex = stepIndex;
  }

  public final String getPhaseId() {
    return this.phaseId;
  }

  public final int getCurrentStepIndex() {
    return this.currentStepIndex;
  }
}
