/*
 * Holds typed references to the overflow popup's ConstraintLayout root and fifteen children: one
 * Group, icon and text for each of five actions. The class does no lookups of its own, so whoever
 * builds it finds every view and passes it in. In ConstraintLayout a Group passes its visibility
 * to the views it references, so a row is shown or hidden through its group field.
 */
package com.brilario.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for popup_overview_overflow: five rows (bookmark, delete, download all, product info,
 * share), each a group with its icon and text.
 */
public final class OverflowBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Group bookmarkGroup;

  public final ImageView bookmarkIcon;

  public final TextView bookmarkText;

  public final Group deleteGroup;

  public final ImageView deleteIcon;

  public final TextView deleteText;

  public final Group downloadAllGroup;

  public final ImageView downloadAllIcon;

  public final TextView downloadAllText;

  public final Group productInfoGroup;

  public final ImageView productInfoIcon;

  public final TextView productInfoText;

  public final Group shareGroup;

  public final ImageView shareIcon;

  public final TextView shareText;

  /**
   * Arguments are positional and repeat in Group, ImageView, TextView triples, so two of the same
   * type swapped at the call still compile and end up in each other's field; keep the order of the
   * field list.
   */
  public OverflowBinding(ConstraintLayout rootView,
      Group bookmarkGroup,
      ImageView bookmarkIcon,
      TextView bookmarkText,
      Group deleteGroup,
      ImageView deleteIcon,
      TextView deleteText,
      Group downloadAllGroup,
      ImageView downloadAllIcon,
      TextView downloadAllText,
      Group productInfoGroup,
      ImageView productInfoIcon,
      TextView productInfoText,
      Group shareGroup,
      ImageView shareIcon,
      TextView shareText) {
    this.rootView = rootView;
    this.bookmarkGroup = bookmarkGroup;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkText = bookmarkText;
    this.deleteGroup = deleteGroup;
    this.deleteIcon = deleteIcon;
    this.deleteText = deleteText;
    this.downloadAllGroup = downloadAllGroup;
    this.downloadAllIcon = downloadAllIcon;
    this.downloadAllText = downloadAllText;
    this.productInfoGroup = productInfoGroup;
    this.productInfoIcon = productInfoIcon;
    this.productInfoText = productInfoText;
    this.shareGroup = shareGroup;
    this.shareIcon = shareIcon;
    this.shareText = shareText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
