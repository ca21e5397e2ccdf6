/*
 * Binds an already inflated swipe tutorial view: bind finds the exit view, group, icon and text
 * among its descendants in that order, leaves a labelled block at the first one missing, and
 * otherwise builds the binding around the root ConstraintLayout. The annotations document non-null
 * fields but are not checked at run time.
 */
package com.brilario.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding of swipe_tutorial: the tutorial's icon, text and exit button, shown and hidden together
 * through one group.
 */
public final class SwipeTutorialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View swipeTutorialExit;

  @NonNull
  public final Group swipeTutorialGroup;

  @NonNull
  public final ImageView swipeTutorialIcon;

  @NonNull
  public final TextView swipeTutorialText;

  public SwipeTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull View swipeTutorialExit,
      @NonNull Group swipeTutorialGroup, @NonNull ImageView swipeTutorialIcon,
      @NonNull TextView swipeTutorialText) {
    this.rootView = rootView;
    this.swipeTutorialExit = swipeTutorialExit;
    this.swipeTutorialGroup = swipeTutorialGroup;
    this.swipeTutorialIcon = swipeTutorialIcon;
    this.swipeTutorialText = swipeTutorialText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first required view that is missing.
   */
  @NonNull
  public static SwipeTutorialBinding bind(@NonNull View rootView) {
    // Left unassigned here; the block's first statement assigns it, and every break comes after an
    // assignment, so the throw below always has the ID last looked up.
    int id;
    missingId: {
      id = R.id.swipe_tutorial_exit;
      // Typed as plain View, so any widget with that ID is accepted.
      View swipeTutorialExit = ViewBindings.findChildViewById(rootView, id);
      if (swipeTutorialExit == null) {
        break missingId;
      }

      id = R.id.swipe_tutorial_group;
      // The generic lookup infers Group from the variable, so a view of another type throws
      // ClassCastException here rather than reporting a missing ID.
      Group swipeTutorialGroup = ViewBindings.findChildViewById(rootView, id);
      if (swipeTutorialGroup == null) {
        break missingId;
      }

      id = R.id.swipe_tutorial_icon;
      ImageView swipeTutorialIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeTutorialIcon == null) {
        break missingId;
      }

      id = R.id.swipe_tutorial_text;
      TextView swipeTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (swipeTutorialText == null) {
        break missingId;
      }

      return new SwipeTutorialBinding((ConstraintLayout) rootView, swipeTutorialExit,
          swipeTutorialGroup, swipeTutorialIcon, swipeTutorialText);
    }
    // Reached only through a break; for example, a missing icon leaves id as swipe_tutorial_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
