/*
 * ButterKnife binding that looks up four views in the activity's layout, stores them in its
 * fields, and clears them on unbind.
 */
package com.brilario.procedure.miniOnboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class MiniOnboardingActivity_ViewBinding implements Unbinder {
  private MiniOnboardingActivity target;

  @UiThread
  public MiniOnboardingActivity_ViewBinding(MiniOnboardingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, naming the field in
    // the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.onboarding_progress, "field 'progressBar'", ProgressBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mini_onboarding_viewpager, "field 'viewPager'", ViewPager.class);
    target.allDoneLayout = Utils.findRequiredViewAsType(source, R.id.onboarding_all_done_view, "field 'allDoneLayout'", ConstraintLayout.class);
    target.noConnectionLayout = Utils.findRequiredViewAsType(source, R.id.mini_onboarding_no_connection_view, "field 'noConnectionLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniOnboardingActivity target = this.target;
    // A second unbind fails fast because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view hierarchy.
    target.progressBar = null;
    target.viewPager = null;
    target.allDoneLayout = null;
    target.noConnectionLayout = null;
  }
}
