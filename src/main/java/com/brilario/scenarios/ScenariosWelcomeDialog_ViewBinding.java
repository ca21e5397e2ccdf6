/*
 * Connects the close button in the dialog's view to closeDialogClicked and removes that connection
 * on unbind. The constructor does the wiring, and unbind may run only once after it.
 */
package com.brilario.scenarios;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.R;

public final class ScenariosWelcomeDialog_ViewBinding implements Unbinder {
  private ScenariosWelcomeDialog target;

  private View view2131231239;

  public ScenariosWelcomeDialog_ViewBinding(final ScenariosWelcomeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the message names the
    // callback it was meant for.
    view = Utils.findRequiredView(source, R.id.scenarios_dialog_close, "method 'closeDialogClicked'");
    view2131231239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231239.setOnClickListener(null);
    view2131231239 = null;
  }
}
