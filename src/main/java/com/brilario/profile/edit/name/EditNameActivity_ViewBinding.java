/*
 * Wires an EditNameActivity to its inflated layout. The constructor looks up each view by id in
 * source, casts it, and stores it on the activity's package-visible fields. It also routes clicks
 * on the confirm button to confirmNameEdit. unbind reverses all of this and may run only once per
 * binding.
 */
package com.brilario.profile.edit.name;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;
import com.brilario.welcome.onboarding.view.RoundedTextInputLayout;

public final class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  private View confirmNameButtonView;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.editNameLayout = Utils.findRequiredViewAsType(source, R.id.edit_name_parent_layout, "field 'editNameLayout'", ConstraintLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.edit_username_toolbar, "field 'toolbar'", Toolbar.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.edit_profile_first_name_input, "field 'firstName'", TextInputEditText.class);
    target.firstNameLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_first_name, "field 'firstNameLayout'", RoundedTextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.edit_profile_last_name_input, "field 'lastName'", TextInputEditText.class);
    target.lastNameLayout = Utils.findRequiredViewAsType(source, R.id.edit_profile_last_name, "field 'lastNameLayout'", RoundedTextInputLayout.class);
    // The confirm button is fetched untyped first because the same view is both cast into
    // confirmButton and given the click listener, so the error text names both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.edit_profile_confirm_name_button, "field 'confirmButton' and method 'confirmNameEdit'");
    target.confirmButton = Utils.castView(view, R.id.edit_profile_confirm_name_button, "field 'confirmButton'", Button.class);
    // Kept here, apart from target, so unbind can still detach the listener after the activity's
    // fields are cleared.
    confirmNameButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a fast double tap calls confirmNameEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmNameEdit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNameLayout = null;
    target.toolbar = null;
    target.firstName = null;
    target.firstNameLayout = null;
    target.lastName = null;
    target.lastNameLayout = null;
    target.confirmButton = null;
    target.progressBar = null;

    // The anonymous listener holds the activity, so removing it stops the button from keeping the
    // finished activity reachable.
    confirmNameButtonView.setOnClickListener(null);
    confirmNameButtonView = null;
  }
}
