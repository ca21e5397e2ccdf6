package com.brilario.video.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up a binding's views by id, in order, and throws naming the first id that is missing.
 */
final class RequiredViews {
  private RequiredViews() {
  }

  static View[] find(View rootView, int[] ids) {
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return views;
  }
}
