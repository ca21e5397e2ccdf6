/*
 * Binds the speed selector's layout. bind finds speed_list under the given root and throws, naming
 * that resource, when it is absent. Otherwise it wraps the root, which may be any View type,
 * together with the list.
 */
package com.brilario.video.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binds the selector dialog's layout: a root view holding the one list of choices.
 */
public final class FragmentSpeedSelectorBinding implements ViewBinding {
  public final View rootView;

  public final RecyclerView speedList;

  public FragmentSpeedSelectorBinding(View rootView, RecyclerView speedList) {
    this.rootView = rootView;
    this.speedList = speedList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentSpeedSelectorBinding bind(View rootView) {
    RecyclerView speedList = ViewBindings.findChildViewById(rootView, R.id.speed_list);
    if (speedList == null) {
      // The message carries the resource name, not the numeric id.
      String missingId = rootView.getResources().getResourceName(R.id.speed_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSpeedSelectorBinding(rootView, speedList);
  }
}
