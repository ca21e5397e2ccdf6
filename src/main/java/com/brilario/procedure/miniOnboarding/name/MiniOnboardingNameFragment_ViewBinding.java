/*
 * Connects a MiniOnboardingNameFragment to its layout. The constructor finds each required view by
 * id, stores it on the fragment, and installs debounced click listeners that call onNameConfirmed,
 * onBackClicked and onCloseClicked. It keeps the clicked views so unbind can detach them.
 */
package com.brilario.procedure.miniOnboarding.name;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class MiniOnboardingNameFragment_ViewBinding implements Unbinder {
  private MiniOnboardingNameFragment target;

  /**
   * Kept only so unbind can remove their listeners; the close view has no fragment field.
   */
  private View confirmNameButtonView;
  private View backButtonView;
  private View closeButtonView;

  public MiniOnboardingNameFragment_ViewBinding(final MiniOnboardingNameFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at bind time, naming the field in the message.
    target.firstName = Utils.findRequiredViewAsType(source, R.id.onboarding_first_name_input, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.onboarding_last_name_input, "field 'lastName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.onboarding_confirm_name_button, "field 'confirmName' and method 'onNameConfirmed'");
    target.confirmName = Utils.castView(view, R.id.onboarding_confirm_name_button, "field 'confirmName'", Button.class);
    confirmNameButtonView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, reducing
    // duplicate saves or navigations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onNameConfirmed();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_back, "field 'backButton' and method 'onBackClicked'");
    target.backButton = Utils.castView(view, R.id.onboarding_back, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.onboarding_close, "method 'onCloseClicked'");
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    MiniOnboardingNameFragment target = this.target;
    // Unbinding twice throws; clearing target first marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.confirmName = null;
    target.backButton = null;

    // Detaching the listeners stops later clicks from calling into a fragment whose fields are now
    // null.
    confirmNameButtonView.setOnClickListener(null);
    confirmNameButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
