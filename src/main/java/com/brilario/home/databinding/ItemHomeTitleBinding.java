/*
 * Gives the home title row its logo and title text as typed fields. bind looks for the logo, then
 * the text, below the given root and builds the binding only when both are found. The public
 * constructor stores its arguments without any lookup.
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
 * Binding for item_home_title: the logo and the title text of a home title row.
 */
public final class ItemHomeTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeTitleLogo;

  @NonNull
  public final TextView homeTitleText;

  public ItemHomeTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView homeTitleLogo, @NonNull TextView homeTitleText) {
    this.rootView = rootView;
    this.homeTitleLogo = homeTitleLogo;
    this.homeTitleText = homeTitleText;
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
  public static ItemHomeTitleBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception below names whichever view was missing first.
    int id = R.id.home_title_logo;
    ImageView homeTitleLogo = ViewBindings.findChildViewById(rootView, id);
    if (homeTitleLogo != null) {
      id = R.id.home_title_text;
      TextView homeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homeTitleText != null) {
        // The row's root must be a ConstraintLayout, or this cast throws a ClassCastException.
        return new ItemHomeTitleBinding((ConstraintLayout) rootView, homeTitleLogo, homeTitleText);
      }
    }
    // E.g. a row with a logo but no text fails with a name ending in id/home_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
