/*
 * Binds the subtitles selector's layout. bind finds cc_list under the given root and throws,
 * naming that resource, when it is absent. Otherwise it wraps the root, which may be any View
 * type, together with the list.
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
public final class FragmentSubtitlesSelectorBinding implements ViewBinding {
  public final View rootView;

  public final RecyclerView ccList;

  public FragmentSubtitlesSelectorBinding(View rootView, RecyclerView ccList) {
    this.rootView = rootView;
    this.ccList = ccList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static FragmentSubtitlesSelectorBinding bind(View rootView) {
    RecyclerView ccList = ViewBindings.findChildViewById(rootView, R.id.cc_list);
    if (ccList == null) {
      // The message carries the resource name, not the numeric id.
      String missingId = rootView.getResources().getResourceName(R.id.cc_list);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentSubtitlesSelectorBinding(rootView, ccList);
  }
}
