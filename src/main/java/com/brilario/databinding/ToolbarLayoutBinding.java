/*
 * Holds the same fields as CheckableInfoLayoutBinding plus a TextView: a root ConstraintLayout, a
 * CheckableInfoView, a Group, a button, a content layout, a progress bar, a toolbar and a text
 * view. Every view is given to the constructor and stored unchanged; nothing is looked up or
 * checked.
 */
package com.brilario.databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.CheckableInfoView;

public final class ToolbarLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CheckableInfoView checkableInfoView;

  public final Group group;

  public final Button button;

  public final ConstraintLayout contentLayout;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  /**
   * The one field CheckableInfoLayoutBinding lacks; it is the last constructor parameter, after
   * the toolbar.
   */
  public final TextView textView;

  public ToolbarLayoutBinding(ConstraintLayout rootView,
      CheckableInfoView checkableInfoView, Group group,
      Button button, ConstraintLayout contentLayout,
      ProgressBar progressBar, Toolbar toolbar, TextView textView) {
    this.rootView = rootView;
    this.checkableInfoView = checkableInfoView;
    this.group = group;
    this.button = button;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
