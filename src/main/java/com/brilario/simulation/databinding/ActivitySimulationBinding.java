/*
 * Builds the simulation screen's binding from a layout and wraps the root plus three child views.
 * inflate creates the layout and passes it to bind. bind resolves each child by id, binds the
 * nested step visuals through StepVisualsBinding.bind, and only then constructs the object, so no
 * partly filled binding is handed out. The constructor is private, so bind is the only way to
 * create one.
 */
package com.brilario.simulation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for activity_simulation: the included step visuals layout (which the step presenter,
 * widget manager and simulation presenter hold), the footer and the view that hides the video
 * while the timeline opens.
 */
public final class ActivitySimulationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StepVisualsBinding stepVisuals;

  @NonNull
  public final FrameLayout simulationFooter;

  @NonNull
  public final View simulationVideoHidingView;

  private ActivitySimulationBinding(@NonNull FrameLayout rootView,
      @NonNull StepVisualsBinding stepVisuals, @NonNull FrameLayout simulationFooter,
      @NonNull View simulationVideoHidingView) {
    this.rootView = rootView;
    this.stepVisuals = stepVisuals;
    this.simulationFooter = simulationFooter;
    this.simulationVideoHidingView = simulationVideoHidingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with a null parent and no attach, so the caller must add getRoot() to a
   * window or container itself.
   */
  @NonNull
  public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_simulation, null, false));
  }

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  @NonNull
  public static ActivitySimulationBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. When a lookup returns null, id still holds the id that
    // failed, and the message at the end names it.
    int id = R.id.step_visuals;
    View stepVisuals = ViewBindings.findChildViewById(rootView, id);
    if (stepVisuals != null) {
      // The nested binding is built before the footer lookup, so a failure inside the step visuals
      // is thrown from there first.
      StepVisualsBinding stepVisualsBinding = StepVisualsBinding.bind(stepVisuals);
      id = R.id.simulation_footer;
      FrameLayout simulationFooter = ViewBindings.findChildViewById(rootView, id);
      if (simulationFooter != null) {
        id = R.id.simulation_video_hiding_view;
        View simulationVideoHidingView = ViewBindings.findChildViewById(rootView, id);
        if (simulationVideoHidingView != null) {
          // The cast assumes the root is a FrameLayout. A root of another type throws
          // ClassCastException instead of the missing-view error.
          return new ActivitySimulationBinding((FrameLayout) rootView, stepVisualsBinding,
              simulationFooter, simulationVideoHidingView);
        }
      }
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
