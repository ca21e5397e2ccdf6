/*
 * Holds three views of a button row, taking either a text, text and button trio or a constraint
 * layout, image and text trio, and finds its root through the text view's parent.
 */
package com.brilario.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonRowBinding implements androidx.viewbinding.ViewBinding {
  public final TextView text;

  public final View container;

  public final View actionView;

  public ButtonRowBinding(TextView text, TextView container, Button actionView) {
    this.text = text;
    this.container = container;
    this.actionView = actionView;
  }

  public ButtonRowBinding(ConstraintLayout container, ImageView actionView, TextView text) {
    this.container = container;
    this.actionView = actionView;
    this.text = text;
  }

  /**
   * The info text of an InfoView row: the view passed as container.
   */
  public View getViewInfo() {
    return container;
  }

  /**
   * The layout these views were found in.
   */
  @Override
  public android.view.View getRoot() {
    // Returns the text view's current parent, which is null when the text view is not attached to
    // any parent.
    return (android.view.View) text.getParent();
  }
}
