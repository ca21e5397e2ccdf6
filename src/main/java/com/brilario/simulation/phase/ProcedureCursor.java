package com.brilario.simulation.phase;

/**
 * Phase id, step indices and the forced-update flag. previousStepIndex has no getter and is read only inside this package.
 */
public final class ProcedureCursor {
  public final String phaseId;
  final int previousStepIndex;
  public final int currentStepIndex;

  /** Whether the step is shown again even when the index did not change. */
  public final boolean isForcedUpdate;

  public ProcedureCursor(String phaseId, int previousStepIndex, int stepIndex) {
    this(phaseId, previousStepIndex, stepIndex, false);
  }

  public ProcedureCursor(String phaseId, int previousStepIndex, int stepIndex, boolean isForcedUpdate) {
    this.phaseId = phaseId;
    this.previousStepIndex = previousStepIndex;
    this.currentStepIndex = stepIndex;
    this.isForcedUpdate = isForcedUpdate;
  }

  public final String getPhaseId() {
    return this.phaseId;
  }

  public final int getCurrentStepIndex() {
    return this.currentStepIndex;
  }
}
