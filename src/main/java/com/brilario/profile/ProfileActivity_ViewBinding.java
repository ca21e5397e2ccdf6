/*
 * Binds the profile screen's views to fields of the activity, after the base navigation binding
 * has bound its own. Clicks on the hospital row, the name area and the settings icon all go to the
 * activity's editViewClicked, which gets the clicked view so it can tell them apart. The three
 * clickable views are kept here so unbind can detach their listeners. Unbind clears this class's
 * fields, then calls the base unbind, and throws if called twice.
 */
package com.brilario.profile;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;
import com.brilario.common.BaseNavigationActivity_ViewBinding;

public final class ProfileActivity_ViewBinding extends BaseNavigationActivity_ViewBinding {
  private ProfileActivity target;

  /**
   * These three view fields hold the click targets only so that unbind can remove their listeners;
   * nothing else here reads them.
   */
  private View view2131231015;

  private View view2131231197;

  private View view2131231198;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    // The base binding runs first, so its fields are set before these.
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.profile_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading'", LottieAnimationView.class);
    target.profileDataContainer = Utils.findRequiredViewAsType(source, R.id.profile_data_container, "field 'profileDataContainer'", LinearLayout.class);
    target.profileHeaderCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.profile_header_container, "field 'profileHeaderCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.headerImageView = Utils.findRequiredViewAsType(source, R.id.profile_header_image, "field 'headerImageView'", ImageView.class);
    target.professionElement = Utils.findRequiredViewAsType(source, R.id.profession_element, "field 'professionElement'", ProfileElementView.class);
    target.specialtyElement = Utils.findRequiredViewAsType(source, R.id.specialty_element, "field 'specialtyElement'", ProfileElementView.class);
    target.subSpecialtiesElement = Utils.findRequiredViewAsType(source, R.id.subspecialties_element, "field 'subSpecialtiesElement'", ProfileElementView.class);
    // The hospital row is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.hospital_element, "field 'hospitalElement' and method 'editViewClicked'");
    target.hospitalElement = Utils.castView(view, R.id.hospital_element, "field 'hospitalElement'", ProfileElementView.class);
    view2131231015 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a double tap calls editViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.editViewClicked(clicked);
      }
    });
    target.suggestionLayout = Utils.findRequiredViewAsType(source, R.id.profile_suggestion_container, "field 'suggestionLayout'", LinearLayout.class);
    target.completeProfileTextView = Utils.findRequiredViewAsType(source, R.id.profile_suggestion_action, "field 'completeProfileTextView'", TextView.class);
    target.snackBarLayout = Utils.findRequiredViewAsType(source, R.id.profile_snackbar_layout, "field 'snackBarLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.profile_back_toolbar, "field 'toolbar'", Toolbar.class);
    // The name area and settings icon are not stored on the activity; they only get a listener, so
    // one handler serves three views.
    view = Utils.findRequiredView(source, R.id.profile_name_clickable_view, "method 'editViewClicked'");
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.editViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_settings_icon, "method 'editViewClicked'");
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.editViewClicked(clicked);
      }
    });
  }

  @Override
  public final void unbind() {
    ProfileActivity target = this.target;
    // Nulling target right after this check makes any later unbind throw before it touches a
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.loading = null;
    target.profileDataContainer = null;
    target.profileHeaderCollapsingToolbar = null;
    target.headerImageView = null;
    target.professionElement = null;
    target.specialtyElement = null;
    target.subSpecialtiesElement = null;
    target.hospitalElement = null;
    target.suggestionLayout = null;
    target.completeProfileTextView = null;
    target.snackBarLayout = null;
    target.toolbar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity.
    view2131231015.setOnClickListener(null);
    view2131231015 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;

    // The base unbind runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
