package com.brilario.simulation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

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

  /**
   * Looks the two buttons up under rootView and fails naming the first one missing.
   */
  @NonNull
  public static SimulationNavigationBinding bind(@NonNull View rootView) {
    int id = R.id.simulation_button_exit;
    View simulationButtonExit = ViewBindings.findChildViewById(rootView, id);
    if (simulationButtonExit != null) {
      id = R.id.simulation_button_next;
      View simulationButtonNext = ViewBindings.findChildViewById(rootView, id);
      if (simulationButtonNext != null) {
        return new SimulationNavigationBinding(rootView, simulationButtonExit, simulationButtonNext);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
