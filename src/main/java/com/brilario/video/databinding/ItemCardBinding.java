/*
 * Holds the views of one comment row under a ConstraintLayout root, using general field names for
 * comment-specific views: for example, authorInitials goes into titleText and commentBody into
 * dateText. bind requires eleven children and looks them up in alphabetical id order. It stops at
 * the first absent child and throws an exception with its resource name. The root itself is cast
 * only after every lookup has succeeded.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView avatarImage;

  public final TextView dateText;

  public final ImageView statusIcon;

  public final TextView countText;

  public final TextView labelText;

  /**
   * Receives reply_margin_guideline, a layout guideline rather than a visible widget.
   */
  public final Guideline guideline;

  /**
   * Receives toggle_replies_visibility_container, a nested ConstraintLayout separate from the
   * root, while arrowIcon and descriptionText take that container's dropdown and label.
   */
  public final ConstraintLayout contentLayout;

  public final ImageView arrowIcon;

  public final TextView descriptionText;

  public ItemCardBinding(ConstraintLayout rootLayout, TextView titleText,
      TextView subtitleText, ImageView avatarImage, TextView dateText,
      ImageView statusIcon, TextView countText, TextView labelText,
      Guideline guideline, ConstraintLayout contentLayout,
      ImageView arrowIcon, TextView descriptionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.dateText = dateText;
    this.statusIcon = statusIcon;
    this.countText = countText;
    this.labelText = labelText;
    this.guideline = guideline;
    this.contentLayout = contentLayout;
    this.arrowIcon = arrowIcon;
    this.descriptionText = descriptionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Binds an item_comment row. Its ids, in alphabetical order, fill the constructor's parameters
   * in order: author_initials to titleText through toggle_replies_visibility_label to
   * descriptionText.
   */
  public static ItemCardBinding bind(View rootView) {
    // id always holds the id of the lookup in progress, and each null check leaves the block with
    // it unchanged. A row missing reply_comment_button therefore reports that id even though six
    // earlier views were found.
    int id;
    missingId: {
      id = R.id.author_initials;
      // findChildViewById is generic and infers the target type from the assignment, so a child of
      // another type fails with ClassCastException here.
      TextView authorInitials = ViewBindings.findChildViewById(rootView, id);
      if (authorInitials == null) break missingId;
      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) break missingId;
      id = R.id.author_picture;
      ImageView authorPicture = ViewBindings.findChildViewById(rootView, id);
      if (authorPicture == null) break missingId;
      id = R.id.comment_body;
      TextView commentBody = ViewBindings.findChildViewById(rootView, id);
      if (commentBody == null) break missingId;
      id = R.id.comment_more_actions_button;
      ImageView commentMoreActionsButton = ViewBindings.findChildViewById(rootView, id);
      if (commentMoreActionsButton == null) break missingId;
      id = R.id.comment_relative_time;
      TextView commentRelativeTime = ViewBindings.findChildViewById(rootView, id);
      if (commentRelativeTime == null) break missingId;
      id = R.id.reply_comment_button;
      TextView replyCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentButton == null) break missingId;
      id = R.id.reply_margin_guideline;
      Guideline replyMarginGuideline = ViewBindings.findChildViewById(rootView, id);
      if (replyMarginGuideline == null) break missingId;
      id = R.id.toggle_replies_visibility_container;
      ConstraintLayout toggleRepliesVisibilityContainer = ViewBindings.findChildViewById(rootView, id);
      if (toggleRepliesVisibilityContainer == null) break missingId;
      id = R.id.toggle_replies_visibility_dropdown;
      ImageView toggleRepliesVisibilityDropdown = ViewBindings.findChildViewById(rootView, id);
      if (toggleRepliesVisibilityDropdown == null) break missingId;
      id = R.id.toggle_replies_visibility_label;
      TextView toggleRepliesVisibilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (toggleRepliesVisibilityLabel == null) break missingId;
      // Arguments follow the constructor's parameter order. Swapping two views of the same type,
      // such as two TextViews, would put a view in the wrong field without a compile error.
      return new ItemCardBinding((ConstraintLayout) rootView, authorInitials, authorName,
          authorPicture, commentBody, commentMoreActionsButton, commentRelativeTime,
          replyCommentButton, replyMarginGuideline, toggleRepliesVisibilityContainer,
          toggleRepliesVisibilityDropdown, toggleRepliesVisibilityLabel);
    }
    // getResourceName expands the recorded id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
