/*
 * Gives the home screen typed access to its tile list and to two included layouts, each held
 * through its own binding. bind walks the children by id in a fixed order, wraps each included
 * layout's root in its binding as soon as it is found, and builds this binding only when every
 * lookup succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.brilario.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.bff.databinding.LoadingBinding;
import com.brilario.bff.databinding.NoConnectionBinding;

/**
 * Binding for fragment_home: the tile list, the full-screen loading layout and the no-connection
 * layout. The root is also held as homeRoot.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingBinding fullScreenLoadingGreyOnWhite;

  @NonNull
  public final NoConnectionBinding homeNoConnectionLayout;

  @NonNull
  public final RecyclerView homeRecyclerview;

  /**
   * The same object as rootView; it is not looked up by id because findChildViewById searches only
   * below the root, never the root itself.
   */
  @NonNull
  public final ConstraintLayout homeRoot;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingBinding fullScreenLoadingGreyOnWhite,
      @NonNull NoConnectionBinding homeNoConnectionLayout, @NonNull RecyclerView homeRecyclerview,
      @NonNull ConstraintLayout homeRoot) {
    this.rootView = rootView;
    this.fullScreenLoadingGreyOnWhite = fullScreenLoadingGreyOnWhite;
    this.homeNoConnectionLayout = homeNoConnectionLayout;
    this.homeRecyclerview = homeRecyclerview;
    this.homeRoot = homeRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id = R.id.full_screen_loading_grey_on_white;
    // findChildViewById returns null for a root that is not a ViewGroup, so such a root fails
    // here, reported with the loading layout's id.
    View fullScreenLoadingGreyOnWhite = ViewBindings.findChildViewById(rootView, id);
    if (fullScreenLoadingGreyOnWhite != null) {
      // The included layout is wrapped right after it is found, before the next id is looked up.
      LoadingBinding loadingBinding = LoadingBinding.bind(fullScreenLoadingGreyOnWhite);
      id = R.id.home_no_connection_layout;
      View homeNoConnectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeNoConnectionLayout != null) {
        NoConnectionBinding noConnectionBinding = NoConnectionBinding.bind(homeNoConnectionLayout);
        id = R.id.home_recyclerview;
        RecyclerView homeRecyclerview = ViewBindings.findChildViewById(rootView, id);
        if (homeRecyclerview != null) {
          // The root must be a ConstraintLayout or this cast throws a ClassCastException; the one
          // reference fills both rootView and homeRoot.
          ConstraintLayout homeRoot = (ConstraintLayout) rootView;
          return new FragmentHomeBinding((ConstraintLayout) rootView, loadingBinding,
              noConnectionBinding, homeRecyclerview, homeRoot);
        }
      }
    }
    // Reached only when a lookup returned null; id then holds that lookup's id, e.g.
    // home_recyclerview when both included layouts exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
