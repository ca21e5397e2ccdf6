/*
 * Looks up an annotation row's five child views under the row root and keeps them as public
 * fields, with the root cast to ConstraintLayout; getRoot returns that root. bind checks the views
 * in a fixed order and stops at the first one that is absent.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binds one annotation row of the video tag list (objective, instrument and key step rows share
 * this shape): the tappable tag layout with its timestamp, content, author and more button.
 */
public final class AnnotationBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final View tagLayout;

  public final TextView timestampText;

  public final TextView contentText;

  public final TextView tagAuthor;

  public final ImageView tagMoreButton;

  public AnnotationBinding(ConstraintLayout rootLayout, View tagLayout, TextView timestampText,
      TextView contentText, TextView tagAuthor, ImageView tagMoreButton) {
    this.rootLayout = rootLayout;
    this.tagLayout = tagLayout;
    this.timestampText = timestampText;
    this.contentText = contentText;
    this.tagAuthor = tagAuthor;
    this.tagMoreButton = tagMoreButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static AnnotationBinding bind(View view) {
    int id;
    // id is set before each lookup, so a null result that breaks out of this labeled block leaves
    // id on the view that failed; for example, a missing tag_author leaves id at R.id.tag_author
    // and skips the tag_more_button lookup.
    missingId: {
      id = R.id.tag_layout;
      View tagLayout = ViewBindings.findChildViewById(view, id);
      if (tagLayout == null) break missingId;
      id = R.id.tag_timestamp;
      TextView timestampText = ViewBindings.findChildViewById(view, id);
      if (timestampText == null) break missingId;
      id = R.id.tag_content;
      TextView contentText = ViewBindings.findChildViewById(view, id);
      if (contentText == null) break missingId;
      id = R.id.tag_author;
      TextView tagAuthor = ViewBindings.findChildViewById(view, id);
      if (tagAuthor == null) break missingId;
      id = R.id.tag_more_button;
      ImageView tagMoreButton = ViewBindings.findChildViewById(view, id);
      if (tagMoreButton == null) break missingId;
      // Reached only when all five views were found; the cast throws ClassCastException if the
      // row's root is not a ConstraintLayout.
      return new AnnotationBinding((ConstraintLayout) view, tagLayout, timestampText, contentText,
          tagAuthor, tagMoreButton);
    }
    // Reached only by a break, and names the missing view by its resource name rather than its
    // numeric id.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
