/*
 * Wires a SelectHospitalActivity to its inflated layout by finding each view by id in source,
 * checking its type, and storing it on the activity's package-visible fields. No listeners are set
 * here, since the activity attaches its own in onCreate. unbind clears every field and may run
 * only once.
 */
package com.brilario.profile.hospitals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
  private SelectHospitalActivity target;

  @UiThread
  public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the expected class;
    // the quoted text names the field in that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.select_hospital_toolbar, "field 'toolbar'", Toolbar.class);
    target.hospitalsList = Utils.findRequiredViewAsType(source, R.id.select_hospital_list, "field 'hospitalsList'", RecyclerView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.activity_select_hospital_layout, "field 'rootView'", ConstraintLayout.class);
    target.loading_container = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loading_container'", FrameLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
    target.searchHospitalEditText = Utils.findRequiredViewAsType(source, R.id.select_hospital_search_edit_text, "field 'searchHospitalEditText'", EditText.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.select_hospital_search_close, "field 'closeImage'", ImageView.class);
    target.notFoundSuggestion = Utils.findRequiredViewAsType(source, R.id.select_hospital_not_found_suggestion, "field 'notFoundSuggestion'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.select_hospital_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SelectHospitalActivity target = this.target;
    // target is nulled before the fields, so a second call fails here instead of clearing an
    // already-cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null, so the activity keeps no references to
    // the views after unbinding.
    target.toolbar = null;
    target.hospitalsList = null;
    target.rootView = null;
    target.loading_container = null;
    target.loadingView = null;
    target.searchHospitalEditText = null;
    target.closeImage = null;
    target.notFoundSuggestion = null;
    target.swipeRefreshLayout = null;
  }
}
