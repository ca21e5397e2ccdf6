/*
 * Binds LibraryActivity's loading, app bar, tab and container views from an inflated layout after
 * the base navigation bindings, and clears them again on unbind. The constructor must run before
 * the activity reads these fields, and unbind may run only once.
 */
package com.brilario.library;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brilario.R;
import com.brilario.common.BaseNavigationActivity_ViewBinding;

public class LibraryActivity_ViewBinding extends BaseNavigationActivity_ViewBinding {
  private LibraryActivity target;

  public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
    super(target, source);

    this.target = target;

    // The four required lookups throw if the layout lacks the id or the view has another type,
    // while the tab layout lookup below leaves the field null instead.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LottieAnimationView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findOptionalViewAsType(source, R.id.library_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.libraryContainerFrame = Utils.findRequiredViewAsType(source, R.id.library_container, "field 'libraryContainerFrame'", FrameLayout.class);
  }

  @Override
  public final void unbind() {
    LibraryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind hit the exception above.
    this.target = null;

    target.loadingView = null;
    target.loadingContainer = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.libraryContainerFrame = null;

    super.unbind();
  }
}
