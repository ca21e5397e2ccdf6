/*
 * Gives a text-only home tile typed fields for its button, subtitle and title. bind looks the
 * three up below the card by id, button first, and builds the binding only when all are present;
 * on the first missing one it throws naming that id. The public constructor takes the views as
 * given.
 */
package com.brilario.home.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for item_home_text_tile: the title, the subtitle and the button.
 */
public final class ItemHomeTextTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button homeTextButton;

  @NonNull
  public final TextView homeTextSubtitle;

  @NonNull
  public final TextView homeTextTitle;

  public ItemHomeTextTileBinding(@NonNull CardView rootView, @NonNull Button homeTextButton, @NonNull TextView homeTextSubtitle, @NonNull TextView homeTextTitle) {
    this.rootView = rootView;
    this.homeTextButton = homeTextButton;
    this.homeTextSubtitle = homeTextSubtitle;
    this.homeTextTitle = homeTextTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks the views up in field order and fails naming the first one missing.
   */
  @NonNull
  public static ItemHomeTextTileBinding bind(@NonNull View rootView) {
    // The button is looked up first, so a tile missing every view reports the button's id.
    int id = R.id.home_text_button;
    Button homeTextButton = ViewBindings.findChildViewById(rootView, id);
    if (homeTextButton != null) {
      id = R.id.home_text_subtitle;
      TextView homeTextSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (homeTextSubtitle != null) {
        id = R.id.home_text_title;
        TextView homeTextTitle = ViewBindings.findChildViewById(rootView, id);
        if (homeTextTitle != null) {
          // The root must be a CardView, or this cast throws a ClassCastException.
          return new ItemHomeTextTileBinding((CardView) rootView, homeTextButton, homeTextSubtitle, homeTextTitle);
        }
      }
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
