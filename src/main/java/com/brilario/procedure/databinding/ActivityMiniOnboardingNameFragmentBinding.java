/*
 * Binds the name step's views. bind first checks that every required id is present under the given
 * root, then looks each view up and builds the binding, which keeps the root private behind
 * getRoot.
 */
package com.brilario.procedure.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * The views of activity_mini_onboarding_name_fragment, the step that asks for the user's names.
 */
public final class ActivityMiniOnboardingNameFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onboardingBack;

  @NonNull
  public final ImageView onboardingClose;

  @NonNull
  public final Button onboardingConfirmNameButton;

  @NonNull
  public final EditText onboardingFirstNameInput;

  @NonNull
  public final EditText onboardingLastNameInput;

  /**
   * Arguments run in the same order as the fields: the root first, then the five views sorted by
   * name.
   */
  public ActivityMiniOnboardingNameFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView onboardingBack, @NonNull ImageView onboardingClose,
      @NonNull Button onboardingConfirmNameButton, @NonNull EditText onboardingFirstNameInput,
      @NonNull EditText onboardingLastNameInput) {
    this.rootView = rootView;
    this.onboardingBack = onboardingBack;
    this.onboardingClose = onboardingClose;
    this.onboardingConfirmNameButton = onboardingConfirmNameButton;
    this.onboardingFirstNameInput = onboardingFirstNameInput;
    this.onboardingLastNameInput = onboardingLastNameInput;
  }

  /**
   * Declared to return View, so callers get the LinearLayout root without its specific type.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Binds an inflated activity_mini_onboarding_name_fragment; a missing view throws naming its id.
   */
  @NonNull
  public static ActivityMiniOnboardingNameFragmentBinding bind(@NonNull View rootView) {
    // The order matters only for the error. If both onboarding_back and onboarding_close are
    // missing, the exception names onboarding_back, because it comes first in the array.
    int[] ids = {R.id.onboarding_back, R.id.onboarding_close, R.id.onboarding_confirm_name_button,
        R.id.onboarding_first_name_input, R.id.onboarding_last_name_input};
    for (int id : ids) {
      if (rootView.findViewById(id) == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(id));
      }
    }
    // Each view is looked up a second time after the check, so all five lookups are known to be
    // non-null here; the cast still requires a LinearLayout root.
    return new ActivityMiniOnboardingNameFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.onboarding_back), rootView.findViewById(R.id.onboarding_close),
        rootView.findViewById(R.id.onboarding_confirm_name_button),
        rootView.findViewById(R.id.onboarding_first_name_input),
        rootView.findViewById(R.id.onboarding_last_name_input));
  }
}
