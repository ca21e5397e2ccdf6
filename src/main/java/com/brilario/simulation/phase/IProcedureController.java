/*
 * Navigation commands: advance to the next phase, or move one step forward or back.
 */
package com.brilario.simulation.phase;

public interface IProcedureController {
  void onNextPhase();

  void onNextStep();

  void onPreviousStep();
}
