/*
 * Wires the four child views of a LoadingCheckBox into its fields with ButterKnife and clears them
 * again on unbind.
 */
package com.brilario.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public final class LoadingCheckBox_ViewBinding implements Unbinder {
  private LoadingCheckBox target;

  public LoadingCheckBox_ViewBinding(LoadingCheckBox target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // the layout must contain all four views.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.errorImage = Utils.findRequiredViewAsType(source, R.id.errorImage, "field 'errorImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    Object object = target;
    if (object == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are touched, so a second unbind call fails with the
    // exception above instead of running twice.
    target = null;

    LoadingCheckBox target = (LoadingCheckBox)object;

    target.loading = null;
    target.checkBox = null;
    target.message = null;
    target.errorImage = null;
  }
}
