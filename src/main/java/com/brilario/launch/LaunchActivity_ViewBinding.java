/*
 * Binds the splash_layout view to LaunchActivity.container and clears it on unbind; the
 * constructor fails if source has no such view.
 */
package com.brilario.launch;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.splash_layout, "field 'container'");
  }

  @Override
  public final void unbind() {
    LaunchActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
