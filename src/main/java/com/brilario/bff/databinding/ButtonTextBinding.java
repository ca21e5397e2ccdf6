/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding an ImageButton and a
 * TextView. bind looks up each child by ID inside the given view, in a fixed order, and builds the
 * binding only once both are found. Otherwise it throws a NullPointerException naming the first ID
 * that came back empty.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for fragment_plain_toolbar: the back button and the title of the plain toolbar.
 */
public final class ButtonTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton button;
    public final TextView text;

    public ButtonTextBinding(ConstraintLayout rootView, ImageButton imageButton, TextView textView) {
        this.rootView = rootView;
        this.button = imageButton;
        this.text = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ButtonTextBinding bind(View view) {
        // id tracks the ID being looked up, so the exception below names the first missing view.
        int id = R.id.plain_toolbar_back_arrow;
        ImageButton button = (ImageButton) ViewBindings.findChildViewById(view, R.id.plain_toolbar_back_arrow);
        if (button != null) {
            id = R.id.plain_toolbar_title;
            TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.plain_toolbar_title);
            if (text != null) {
                // Both children were found; the root is cast only now, so a root that is not a
                // ConstraintLayout throws ClassCastException only after the lookups pass.
                return new ButtonTextBinding((ConstraintLayout) view, button, text);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
