/*
 * Holds the views of a comments screen with a FrameLayout root, built from an inflated view
 * through bind. bind looks up each required child in a fixed order and stops at the first one that
 * is absent, throwing an exception with that child's resource name. If all children are found, it
 * returns a binding with them plus a nested ErrorBinding for the included error layout.
 */
package com.brilario.video.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.brilario.R;

public final class CommentsBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootLayout;

  /**
   * Nested binding created by ErrorBinding.bind on the child found under comments_error_layout.
   */
  public final com.brilario.core.databinding.ErrorBinding errorLayout;

  public final RecyclerView commentsRecycler;

  public final Group emptyCommentsGroup;

  public final TextView emptyCommentsText;

  public final ProgressBar loadingProgress;

  public CommentsBinding(FrameLayout rootLayout,
      com.brilario.core.databinding.ErrorBinding errorLayout,
      RecyclerView commentsRecycler, Group emptyCommentsGroup,
      TextView emptyCommentsText, ProgressBar loadingProgress) {
    this.rootLayout = rootLayout;
    this.errorLayout = errorLayout;
    this.commentsRecycler = commentsRecycler;
    this.emptyCommentsGroup = emptyCommentsGroup;
    this.emptyCommentsText = emptyCommentsText;
    this.loadingProgress = loadingProgress;
  }

  public static CommentsBinding bind(View view) {
    int id;
    // id is set before each lookup, so when control leaves this block it names the view that was
    // missing. For example, if the recycler view is absent, id still holds
    // R.id.comments_recyclerview.
    missingId: {
      // The root is cast first, so a root that is not a FrameLayout fails with ClassCastException
      // before any child lookup.
      FrameLayout rootLayout = (FrameLayout) view;
      id = R.id.comments_error_layout;
      View errorLayout = ViewBindings.findChildViewById(view, R.id.comments_error_layout);
      if (errorLayout != null) {
        com.brilario.core.databinding.ErrorBinding binding_errorLayout = com.brilario.core.databinding.ErrorBinding.bind(errorLayout);
        id = R.id.comments_recyclerview;
        RecyclerView commentsRecycler = (RecyclerView) ViewBindings.findChildViewById(view, R.id.comments_recyclerview);
        if (commentsRecycler != null) {
          id = R.id.empty_comments_group;
          Group emptyCommentsGroup = (Group) ViewBindings.findChildViewById(view, R.id.empty_comments_group);
          if (emptyCommentsGroup != null) {
            // The empty-state image must be present for binding to succeed, although the returned
            // binding has no field for it.
            id = R.id.empty_comments_image;
            ImageView emptyCommentsImage = (ImageView) ViewBindings.findChildViewById(view, R.id.empty_comments_image);
            if (emptyCommentsImage != null) {
              id = R.id.empty_comments_text;
              TextView emptyCommentsText = (TextView) ViewBindings.findChildViewById(view, R.id.empty_comments_text);
              if (emptyCommentsText != null) {
                id = R.id.loading_comments_view;
                ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_comments_view);
                if (loadingProgress != null) {
                  return new CommentsBinding(rootLayout, binding_errorLayout, commentsRecycler,
                      emptyCommentsGroup, emptyCommentsText, loadingProgress);
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // Reached only when a lookup returned null. getResourceName turns the recorded id into its
    // full resource name for the message.
    String missingId1 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }
}
