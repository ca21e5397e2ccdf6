/*
 * Holds one card's title, subtitle and premium texts and its thumbnail and bookmark images as
 * final fields, set once by the constructor.
 */
package com.brilario.library.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The views of item_procedure_listview, one library procedure card.
 */
public final class ItemProcedureListviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView procedureBookmarkIcon;

  @NonNull
  public final TextView procedurePremiumText;

  @NonNull
  public final TextView procedureSubtitleText;

  @NonNull
  public final ImageView procedureThumbnailImage;

  @NonNull
  public final TextView procedureTitleText;

  /**
   * Three TextViews and two ImageViews share types, so arguments in the wrong order still compile
   * and bind the wrong view. After the root, the order is bookmark, premium, subtitle, thumbnail,
   * title.
   */
  public ItemProcedureListviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView procedureBookmarkIcon, @NonNull TextView procedurePremiumText,
      @NonNull TextView procedureSubtitleText, @NonNull ImageView procedureThumbnailImage,
      @NonNull TextView procedureTitleText) {
    this.rootView = rootView;
    this.procedureBookmarkIcon = procedureBookmarkIcon;
    this.procedurePremiumText = procedurePremiumText;
    this.procedureSubtitleText = procedureSubtitleText;
    this.procedureThumbnailImage = procedureThumbnailImage;
    this.procedureTitleText = procedureTitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The root field is private, so this is the only way to reach it.
    return rootView;
  }
}
