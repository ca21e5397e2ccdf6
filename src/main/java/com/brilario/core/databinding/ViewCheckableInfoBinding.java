/*
 * Inflates view_checkable_info and binds its checkbox, content text, info text and info toggle
 * button to typed fields. inflate builds the views, optionally adds them to parent, then finds the
 * four children in a fixed order and returns a binding whose root is the layout's
 * ConstraintLayout; getRoot gives that root back.
 */
package com.brilario.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for view_checkable_info: a checkbox with its text, and an info text shown by a toggle.
 */
public final class ViewCheckableInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatCheckBox checkableViewCheckbox;

  public final TextView checkableViewContent;

  public final TextView checkableViewInfo;

  public final Button checkableViewInfoToggle;

  public ViewCheckableInfoBinding(ConstraintLayout rootView, AppCompatCheckBox checkableViewCheckbox,
      TextView checkableViewContent, TextView checkableViewInfo, Button checkableViewInfoToggle) {
    this.rootView = rootView;
    this.checkableViewCheckbox = checkableViewCheckbox;
    this.checkableViewContent = checkableViewContent;
    this.checkableViewInfo = checkableViewInfo;
    this.checkableViewInfoToggle = checkableViewInfoToggle;
  }

  public static ViewCheckableInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view afterwards makes inflate return the layout's own root
    // rather than parent, which the lookups and the cast below need; parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.view_checkable_info, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is named in the exception.
    int id = R.id.checkable_view_checkbox;
    AppCompatCheckBox checkbox = ViewBindings.findChildViewById(root, id);
    if (checkbox != null) {
      id = R.id.checkable_view_content;
      TextView content = ViewBindings.findChildViewById(root, id);
      if (content != null) {
        id = R.id.checkable_view_info;
        TextView info = ViewBindings.findChildViewById(root, id);
        if (info != null) {
          id = R.id.checkable_view_info_toggle;
          Button toggle = ViewBindings.findChildViewById(root, id);
          if (toggle != null) {
            return new ViewCheckableInfoBinding((ConstraintLayout) root, checkbox, content, info, toggle);
          }
        }
      }
    }
    // If attachToParent was true, root is already in parent when this throws.
    throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
