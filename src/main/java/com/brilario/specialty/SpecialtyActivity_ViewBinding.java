/*
 * Binds the specialty activity's views by looking up each id in a source view and writing the
 * typed result into the matching activity field. The constructor needs a source whose hierarchy
 * already holds every listed id, because each lookup is required and fails at once if a view is
 * absent or has another type. unbind clears the same fields and may run only once.
 */
package com.brilario.specialty;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;

public class SpecialtyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SpecialtyActivity target;

  public SpecialtyActivity_ViewBinding(SpecialtyActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name for the error message, so a failure names the field
    // whose id is missing or mistyped in the layout.
    target.specialtyContainer = Utils.findRequiredViewAsType(source, R.id.specialty_container, "field 'specialtyContainer'", CoordinatorLayout.class);
    target.specialtyAppBar = Utils.findRequiredViewAsType(source, R.id.specialty_app_bar, "field 'specialtyAppBar'", AppBarLayout.class);
    target.specialtyHeaderContainerCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.specialty_header_container, "field 'specialtyHeaderContainerCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.specialty_back_toolbar, "field 'toolbar'", Toolbar.class);
    target.specialtyHeaderImage = Utils.findRequiredViewAsType(source, R.id.specialty_header_image, "field 'specialtyHeaderImage'", ImageView.class);
    target.specialtyHeaderImageContainer = Utils.findRequiredViewAsType(source, R.id.specialty_header_image_container, "field 'specialtyHeaderImageContainer'", FrameLayout.class);
    target.procedureList = Utils.findRequiredViewAsType(source, R.id.specialty_procedures_list, "field 'procedureList'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    SpecialtyActivity target = this.target;
    // A null target means unbind has already run, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding stops referring to the activity and
    // any later unbind sees null.
    this.target = null;

    // After unbind, every bound field reads null, so activity code that touches these views after
    // that point must guard against null.
    target.specialtyContainer = null;
    target.specialtyAppBar = null;
    target.specialtyHeaderContainerCollapsingToolbar = null;
    target.toolbar = null;
    target.specialtyHeaderImage = null;
    target.specialtyHeaderImageContainer = null;
    target.procedureList = null;
    target.loadingView = null;
    target.loadingContainer = null;
  }
}
