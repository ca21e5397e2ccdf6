package com.brilario.simulation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References into the simulation navigation bar, held by StepVisualsBinding as layoutNavigation.
 * Only the exit and next buttons are bound.
 */
public final class SimulationNavigationBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View simulationButtonExit;

  @NonNull
  public final View simulationButtonNext;

  public SimulationNavigationBinding(@NonNull View rootView, @NonNull View simulationButtonExit,
      @NonNull View simulationButtonNext) {
    this.rootView = rootView;
    this.simulationButtonExit = simulationButtonExit;
    this.simulationButtonNext = simulationButtonNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
