/*
 * Bundles what one simulation step needs: its visuals and state, widgets, assets to preload,
 * phase, objective and step models, navigation position and analytics. The two shared
 * placeholders, NETWORK_ERROR and LOADING, set only visuals and a state. Every other field gets an
 * empty list, a freshly built blank model or a default, so nothing in a placeholder is left null.
 * Real steps come through the public constructor, which stores whatever it is given.
 */
package com.brilario.simulation.data;

import com.brilario.domain.simulation.models.NavigationModel;
import com.brilario.domain.simulation.models.SimAssetObjectModel;
import com.brilario.domain.simulation.models.SimObjectiveModel;
import com.brilario.domain.simulation.models.SimPhaseModel;
import com.brilario.domain.simulation.models.SimStepModel;
import com.brilario.domain.simulation.models.widgets.WidgetModel;
import com.brilario.simulation.phase.StepState;
import com.brilario.simulation.ui.stepvisuals.StepVisualsModel;

import java.util.Collections;
import java.util.List;

public final class StepData {
  //@formatter:off
  public static final StepData NETWORK_ERROR = new StepData(StepVisualsModel.NONE, StepState.NETWORK_ERROR);
  /**
   * The loading placeholder pairs the LOAD state with loading visuals, while NETWORK_ERROR uses no
   * visuals.
   */
  public static final StepData LOADING = new StepData(StepVisualsModel.LOADING, StepState.LOAD);
  private final StepVisualsModel stepVisuals;
  public final StepState state;
  private final List<WidgetModel> widgets;
  public final List<SimAssetObjectModel> preloadAssets;
  public final SimPhaseModel phase;
  public final SimObjectiveModel objective;
  public final SimStepModel simStep;
  public final NavigationModel navigationModel;
  private final AnalyticsModel analyticsModel;
  //@formatter:on

  private StepData(StepVisualsModel stepVisuals, StepState state) {
    this.stepVisuals = stepVisuals;
    this.state = state;
    this.widgets = Collections.emptyList();
    this.preloadAssets = Collections.emptyList();
    // Each placeholder builds its own blank phase, objective and step models rather than sharing
    // instances with other placeholders.
    this.phase = new SimPhaseModel();
    this.objective = new SimObjectiveModel();
    this.simStep = new SimStepModel();
    this.navigationModel = NavigationModel.Companion.getDEFAULT();
    // Analytics fall back to the shared NONE record, whose indexes and ids are all -1.
    this.analyticsModel = AnalyticsModel.NONE;
  }

  /**
   * Stores each argument as given, with no copies and no null checks, so the caller's lists stay
   * shared with this object.
   */
  public StepData(StepVisualsModel stepVisuals, StepState state, List<WidgetModel> widgets, List<SimAssetObjectModel> preloadAssets,
      SimPhaseModel phase, SimObjectiveModel objective, SimStepModel simStep, NavigationModel navigationModel, AnalyticsModel analyticsModel) {
    this.stepVisuals = stepVisuals;
    this.state = state;
    this.widgets = widgets;
    this.simStep = simStep;
    this.preloadAssets = preloadAssets;
    this.phase = phase;
    this.objective = objective;
    this.navigationModel = navigationModel;
    this.analyticsModel = analyticsModel;
  }

  public final SimPhaseModel getPhase() {
    return this.phase;
  }

  public final SimObjectiveModel getObjective() {
    return this.objective;
  }

  public final SimStepModel getSimStep() {
    return this.simStep;
  }

  public final StepVisualsModel getStepVisuals() {
    return this.stepVisuals;
  }

  public final List<WidgetModel> getWidgets() {
    return this.widgets;
  }

  public final StepState getState() {
    return this.state;
  }

  public final AnalyticsModel getAnalyticsModel() {
    return this.analyticsModel;
  }

  /**
   * Placeholders print the index values of NavigationModel.Companion.getDEFAULT().
   */
  public final String toString() {
    // Positions come from navigationModel, not from simStep or objective.
    return "<StepData : state " + this.state + " objective " + this.navigationModel.getObjectiveIndex() + " step" + this.navigationModel.getStepIndex()
        + ">";
  }
}
