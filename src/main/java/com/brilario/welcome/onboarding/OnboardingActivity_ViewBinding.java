/*
 * Copies the onboarding screen's views into fields of an OnboardingActivity, finding each one by
 * id in a source view. It also wires three of those views to the activity's back, confirmSelected
 * and onNameConfirmed methods through debouncing click listeners. The constructor does every
 * lookup at once. Each lookup passes a description string that names the field, and the method
 * where one applies, for the error raised when a required view is missing or has the wrong type.
 * The three clickable views are also kept here so unbind can detach their listeners; unbind nulls
 * every field it set and may run only once.
 */
package com.brilario.welcome.onboarding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;

public class OnboardingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private OnboardingActivity target;

  /**
   * These views are held only so unbind can remove the click listeners set in the constructor.
   */
  private View confirmSelectedView;

  private View backButtonView;

  private View confirmNameView;

  /**
   * Construction finishes only if source contains every listed id with a view of the expected
   * type.
   */
  public OnboardingActivity_ViewBinding(final OnboardingActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.onboarding_title, "field 'title'", TextView.class);
    target.headerImage = Utils.findRequiredViewAsType(source, R.id.onboarding_header_image, "field 'headerImage'", ImageView.class);
    // Looked up as a plain View first because the same view is cast into the typed field, stored
    // for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.onboarding_back, "field 'backButton' and method 'back'");
    target.backButton = Utils.castView(view, R.id.onboarding_back, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.headerSubtitle = Utils.findRequiredViewAsType(source, R.id.onboarding_header_subtitle, "field 'headerSubtitle'", TextView.class);
    target.selectionSuggestion = Utils.findRequiredViewAsType(source, R.id.onboarding_title_selection_suggestion, "field 'selectionSuggestion'", TextView.class);
    target.choicesList = Utils.findRequiredViewAsType(source, R.id.onboarding_button_choices_list, "field 'choicesList'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.onboarding_progress, "field 'progressBar'", ProgressBar.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.onboarding, "field 'main'", LinearLayout.class);
    // Same pattern as the back button: one lookup serves the typed field, the stored view and the
    // listener that calls confirmSelected.
    view = Utils.findRequiredView(source, R.id.confirm_selected_interests, "field 'confirmSelected' and method 'confirmSelected'");
    target.confirmSelected = Utils.castView(view, R.id.confirm_selected_interests, "field 'confirmSelected'", TextView.class);
    confirmSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSelected();
      }
    });
    target.allDoneLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_alldone_loading, "field 'allDoneLayout'", LinearLayout.class);
    target.allDoneAnimation = Utils.findRequiredViewAsType(source, R.id.onboarding_alldone_loading_animation, "field 'allDoneAnimation'", LottieAnimationView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.onboarding_view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.selectionsView = Utils.findRequiredViewAsType(source, R.id.onboarding_selections_view, "field 'selectionsView'", RelativeLayout.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.onboarding_name_view, "field 'nameView'", ConstraintLayout.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.onboarding_first_name_input, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.onboarding_last_name_input, "field 'lastName'", EditText.class);
    // The name confirm button follows the same lookup, cast and listener pattern and calls
    // onNameConfirmed.
    view = Utils.findRequiredView(source, R.id.onboarding_confirm_name_button, "field 'confirmName' and method 'onNameConfirmed'");
    target.confirmName = Utils.castView(view, R.id.onboarding_confirm_name_button, "field 'confirmName'", Button.class);
    confirmNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameConfirmed();
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the field can be cleared before the activity's fields are nulled; a
    // null here means unbind already ran, so it throws IllegalStateException.
    OnboardingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.headerImage = null;
    target.backButton = null;
    target.headerSubtitle = null;
    target.selectionSuggestion = null;
    target.choicesList = null;
    target.loadingView = null;
    target.loadingContainer = null;
    target.progressBar = null;
    target.main = null;
    target.confirmSelected = null;
    target.allDoneLayout = null;
    target.allDoneAnimation = null;
    target.viewSwitcher = null;
    target.selectionsView = null;
    target.nameView = null;
    target.firstName = null;
    target.lastName = null;
    target.confirmName = null;

    // Removing the listeners drops their captured references to the activity before the views
    // themselves are released.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    confirmSelectedView.setOnClickListener(null);
    confirmSelectedView = null;
    confirmNameView.setOnClickListener(null);
    confirmNameView = null;
  }
}
