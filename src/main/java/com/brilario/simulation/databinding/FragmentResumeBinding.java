/*
 * Wraps the resume suggestion dialog's root and six child views. There is a public constructor and
 * a bind method but no inflate, so the caller inflates the layout and passes its root to bind.
 * bind fetches each child in a fixed order, casts it to the expected widget type, and constructs
 * the binding only when all six are found. A missing view ends the process with an exception
 * instead of a null field.
 */
package com.brilario.simulation.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Typed references into the resume suggestion dialog: the phase thumbnail with its loading
 * indicator, the title, the step or question count, and the resume and restart buttons.
 */
public final class FragmentResumeBinding implements ViewBinding {
  /**
   * Typed as plain View, so getRoot offers no container-specific methods without a cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView phaseThumbnail;

  /**
   * Kept as plain View, so the loading indicator in the layout can be any widget type.
   */
  @NonNull
  public final View resumeSuggestionLoading;

  @NonNull
  public final Button resumeSimulationButton;

  @NonNull
  public final Button restartSimulationButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView resumeQuestionOrdinalAndTotal;

  public FragmentResumeBinding(@NonNull View rootView,
      @NonNull ImageView phaseThumbnail,
      @NonNull View resumeSuggestionLoading,
      @NonNull Button resumeSimulationButton,
      @NonNull Button restartSimulationButton,
      @NonNull TextView title,
      @NonNull TextView resumeQuestionOrdinalAndTotal) {
    this.rootView = rootView;
    this.phaseThumbnail = phaseThumbnail;
    this.resumeSuggestionLoading = resumeSuggestionLoading;
    this.resumeSimulationButton = resumeSimulationButton;
    this.restartSimulationButton = restartSimulationButton;
    this.title = title;
    this.resumeQuestionOrdinalAndTotal = resumeQuestionOrdinalAndTotal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before trying it. On failure the exception reports the first required view
   * that was absent.
   */
  @NonNull
  public static FragmentResumeBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its value survives a break and can still name the
    // lookup that failed.
    int id;
    // Every path through this block either returns a complete binding or breaks out. Each break
    // skips the remaining lookups and the constructor and falls through to the throw below.
    missingId: {
      id = R.id.phase_thumbnail;
      // The cast happens after the lookup. If a view with this id exists but has another type, a
      // ClassCastException is thrown rather than the missing-view message.
      ImageView phaseThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (phaseThumbnail == null) {
        break missingId;
      }

      id = R.id.resume_suggestion_loading;
      View resumeSuggestionLoading = ViewBindings.findChildViewById(rootView, id);
      if (resumeSuggestionLoading == null) {
        break missingId;
      }

      id = R.id.resume_simulation_button;
      Button resumeSimulationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resumeSimulationButton == null) {
        break missingId;
      }

      id = R.id.restart_simulation_button;
      Button restartSimulationButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (restartSimulationButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.resume_question_ordinal_and_total;
      TextView resumeQuestionOrdinalAndTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resumeQuestionOrdinalAndTotal == null) {
        break missingId;
      }

      // This is reached only after all six lookups returned non-null. The order of arguments here
      // must match the constructor's parameter order.
      return new FragmentResumeBinding(rootView, phaseThumbnail, resumeSuggestionLoading, resumeSimulationButton, restartSimulationButton, title, resumeQuestionOrdinalAndTotal);
    }
    // For example, if resume_simulation_button is absent, id still holds
    // R.id.resume_simulation_button. The restart, title and ordinal lookups never run, and the
    // message ends with that button's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
