/*
 * Connects eleven views of an inflated layout to fields of a ProcedureOverviewActivity and later
 * releases them. The constructor looks up each view by resource ID under the given source view and
 * assigns it to the target. unbind() then nulls every one of those fields again. The binding keeps
 * the target reference so that unbind() can find it, and unbind() may run only once per binding.
 */
package com.brilario.procedure.overview;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;
import com.brilario.procedure.overview.ui.AnimatedTextView;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

public class ProcedureOverviewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() runs and null afterwards; that null is what marks the binding as cleared.
   */
  private ProcedureOverviewActivity target;

  public ProcedureOverviewActivity_ViewBinding(ProcedureOverviewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent under source or the view is not of the requested
    // class, and the quoted text names the field in that error. So the layout must contain all
    // eleven views with matching types.
    target.procedureOverviewList = Utils.findRequiredViewAsType(source, R.id.procedure_overview_phase_list, "field 'procedureOverviewList'", RecyclerView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.startLearningButton = Utils.findRequiredViewAsType(source, R.id.start_simulation_button, "field 'startLearningButton'", AnimatedTextView.class);
    target.procedureCard = Utils.findRequiredViewAsType(source, R.id.procedure_overview_header_image, "field 'procedureCard'", ImageView.class);
    target.loadingLogo = Utils.findRequiredViewAsType(source, R.id.loading_view_logo, "field 'loadingLogo'", LottieAnimationView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.shadowForeground = Utils.findRequiredViewAsType(source, R.id.shadow_foreground, "field 'shadowForeground'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.procedure_overview_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public final void unbind() {
    ProcedureOverviewActivity target = this.target;
    // A second unbind() finds the field already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call sees the binding as released.
    this.target = null;

    // Dropping each view reference means the activity object no longer holds the views after
    // unbinding.
    target.procedureOverviewList = null;
    target.collapsingToolbar = null;
    target.startLearningButton = null;
    target.procedureCard = null;
    target.loadingLogo = null;
    target.appBar = null;
    target.shadowForeground = null;
    target.toolbar = null;
    target.loadingContainer = null;
    target.loadingView = null;
    target.coordinatorLayout = null;
  }
}
