/*
 * ButterKnife binding for the dialog: it finds both buttons, stores them as TextViews on the
 * dialog, and routes their clicks to quitClick and completeProfileClick. Each found view is also
 * kept in a field here so unbind can detach its listener and null every reference.
 */
package com.brilario.procedure.miniOnboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public class QuitUpdatingProfileDialog_ViewBinding implements Unbinder {
  private QuitUpdatingProfileDialog target;

  private View view2131231213;

  private View view2131231211;

  @UiThread
  public QuitUpdatingProfileDialog_ViewBinding(final QuitUpdatingProfileDialog target, View source) {
    this.target = target;

    View view;
    // If the view is absent, this fails with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.quit_updating_profile_dialog_quit_button, "field 'quitUpdatingProfilebutton' and method 'quitClick'");
    target.quitUpdatingProfilebutton = Utils.castView(view, R.id.quit_updating_profile_dialog_quit_button, "field 'quitUpdatingProfilebutton'", TextView.class);
    view2131231213 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself, guarding against
    // repeated rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_updating_profile_dialog_complete_profile_button, "field 'completeProfileButton' and method 'completeProfileClick'");
    target.completeProfileButton = Utils.castView(view, R.id.quit_updating_profile_dialog_complete_profile_button, "field 'completeProfileButton'", TextView.class);
    view2131231211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeProfileClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuitUpdatingProfileDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quitUpdatingProfilebutton = null;
    target.completeProfileButton = null;

    // Removing the listeners stops clicks from reaching a dialog whose bindings are cleared.
    view2131231213.setOnClickListener(null);
    view2131231213 = null;
    view2131231211.setOnClickListener(null);
    view2131231211 = null;
  }
}
