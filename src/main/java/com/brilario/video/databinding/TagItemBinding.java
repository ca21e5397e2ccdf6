/*
 * Holds the views of a tag list row under a ConstraintLayout root. bind looks for six required
 * children in this order: read more, author, content, more button, timestamp and type. It throws
 * an exception naming the first one absent. The root is cast only once all six are found.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brilario.R;

/** ViewBinding for tag list items. */
public final class TagItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootLayout;

  public final TextView readMoreText;

  public final TextView authorText;

  public final TextView contentText;

  public final ImageView moreButton;

  public final TextView timestampText;

  public final TextView typeText;

  /**
   * bind sets this to the same object as rootLayout, so both fields point at the root view.
   */
  public final ConstraintLayout contentLayout;

  public TagItemBinding(ConstraintLayout rootLayout, TextView readMoreText,
      TextView authorText, TextView contentText,
      ImageView moreButton, TextView timestampText, TextView typeText,
      ConstraintLayout contentLayout) {
    this.rootLayout = rootLayout;
    this.readMoreText = readMoreText;
    this.authorText = authorText;
    this.contentText = contentText;
    this.moreButton = moreButton;
    this.timestampText = timestampText;
    this.typeText = typeText;
    this.contentLayout = contentLayout;
  }

  public static TagItemBinding bind(View view) {
    int id;
    missingId: {
      // Before each lookup, id is set to the view about to be searched. A row without
      // tag_timestamp therefore makes the exception name that id, after four earlier views were
      // found.
      id = R.id.read_more;
      TextView readMoreText = (TextView) ViewBindings.findChildViewById(view, R.id.read_more);
      if (readMoreText != null) {
        id = R.id.tag_author;
        TextView authorText = (TextView) ViewBindings.findChildViewById(view, R.id.tag_author);
        if (authorText != null) {
          id = R.id.tag_content;
          TextView contentText = (TextView) ViewBindings.findChildViewById(view, R.id.tag_content);
          if (contentText != null) {
            id = R.id.tag_more_button;
            ImageView moreButton = (ImageView) ViewBindings.findChildViewById(view, R.id.tag_more_button);
            if (moreButton != null) {
              id = R.id.tag_timestamp;
              TextView timestampText = (TextView) ViewBindings.findChildViewById(view, R.id.tag_timestamp);
              if (timestampText != null) {
                id = R.id.tag_type;
                TextView typeText = (TextView) ViewBindings.findChildViewById(view, R.id.tag_type);
                if (typeText != null) {
                  // The cast happens only after every lookup, so a root of another type fails here
                  // and not before the missing-view checks.
                  ConstraintLayout rootLayout = (ConstraintLayout) view;
                  return new TagItemBinding(rootLayout, readMoreText, authorText, contentText, moreButton,
                      timestampText, typeText, rootLayout);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName converts the recorded id into the full resource name used in the message.
    String missingId1 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
