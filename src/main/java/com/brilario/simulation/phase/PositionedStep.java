/*
 * Immutable value pairing a step with its phase, objective, index within the phase, state, assets
 * to preload and navigation data. The shared package-private constants stand for outcomes that are
 * not real steps, such as loading, exit, phase end, skipping back and phase errors. Each constant
 * is built by the state-only constructor, so consumers tell them apart by state and still find
 * every field filled. Real steps come from the package-private constructor, which stores its
 * arguments as given.
 */
package com.brilario.simulation.phase;

import com.brilario.domain.simulation.models.NavigationModel;
import com.brilario.domain.simulation.models.SimAssetObjectModel;
import com.brilario.domain.simulation.models.SimObjectiveModel;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.domain.simulation.models.SimStepModel;

import java.util.Collections;
import java.util.List;

public final class PositionedStep {
  /**
   * Each placeholder is a single shared instance, so it can be recognised by reference as well as
   * by state.
   */
  static final PositionedStep LOADING = new PositionedStep(StepState.LOAD);
  static final PositionedStep EXIT = new PositionedStep(StepState.EXIT);
  static final PositionedStep PHASE_END = new PositionedStep(StepState.PHASE_END);
  static final PositionedStep PHASE_END_TEST = new PositionedStep(StepState.PHASE_END_TEST);
  static final PositionedStep PHASE_ERROR = new PositionedStep(StepState.PHASE_ERROR);
  static final PositionedStep SKIP_BACK = new PositionedStep(StepState.SKIP_BACK);

  public final SimPhaseModel simPhase;
  public final int stepIndex;
  public final SimObjectiveModel objective;
  public final List<SimAssetObjectModel> preloadAssets;
  public final StepState state;
  public final SimStepModel step;
  public final NavigationModel timelineData;

  /**
   * Placeholders use stepIndex -1, an empty preload list, blank phase and objective models, and
   * EMPTY for step and DEFAULT for navigation.
   */
  private PositionedStep(StepState state) {
    this.state = state;
    this.step = SimStepModel.Companion.getEMPTY();
    this.preloadAssets = Collections.emptyList();
    this.objective = new SimObjectiveModel();
    this.stepIndex = -1;
    this.simPhase = new SimPhaseModel();
    this.timelineData = NavigationModel.Companion.getDEFAULT();
  }

  /**
   * Package-private, so only code in this package can build real steps. Lists and models are
   * stored without copying.
   */
  PositionedStep(SimPhaseModel simPhase, int stepIndex, SimObjectiveModel objective, List<SimAssetObjectModel> preloadAssets, StepState state, SimStepModel step, NavigationModel timelineData) {
    this.simPhase = simPhase;
    this.stepIndex = stepIndex;
    this.objective = objective;
    this.preloadAssets = preloadAssets;
    this.state = state;
    this.step = step;
    this.timelineData = timelineData;
  }
}
