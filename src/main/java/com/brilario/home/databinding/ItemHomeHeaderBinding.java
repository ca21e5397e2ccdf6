/*
 * Gives a home header row its icon and title as typed fields. bind searches below the given root
 * for each id and builds the binding only when both views exist; the public constructor does no
 * lookup or check of its own.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for item_home_header: the icon and title of a home header row.
 */
public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeHeaderIcon;

  @NonNull
  public final TextView homeHeaderTitle;

  public ItemHomeHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeHeaderIcon, @NonNull TextView homeHeaderTitle) {
    this.rootView = rootView;
    this.homeHeaderIcon = homeHeaderIcon;
    this.homeHeaderTitle = homeHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order and fails naming the first one missing.
   */
  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // The icon is looked up first, so when both views are absent the error names the icon.
    int id = R.id.home_header_icon;
    ImageView homeHeaderIcon = ViewBindings.findChildViewById(rootView, id);
    if (homeHeaderIcon != null) {
      id = R.id.home_header_title;
      TextView homeHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderTitle != null) {
        // The row's root must be a ConstraintLayout, or this cast throws a ClassCastException.
        return new ItemHomeHeaderBinding((ConstraintLayout) rootView, homeHeaderIcon, homeHeaderTitle);
      }
    }
    // id still holds the last id tried, the first one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
