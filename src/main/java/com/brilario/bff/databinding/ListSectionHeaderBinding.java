/*
 * Binds item_list_section_header: a ConstraintLayout root holding a Button and a TextView looked
 * up by ID. inflate inflates the layout unattached, adds it to viewGroup when attachToParent is
 * true, then calls bind. bind checks the button before the title and returns a binding only if
 * both are present. Otherwise it throws a NullPointerException with the missing ID's resource
 * name.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class ListSectionHeaderBinding implements ViewBinding {
    public final Button button;
    public final ConstraintLayout rootView;
    public final TextView title;

    public ListSectionHeaderBinding(ConstraintLayout constraintLayout, Button button, TextView textView) {
        this.rootView = constraintLayout;
        this.button = button;
        this.title = textView;
    }

    public static ListSectionHeaderBinding bind(View view) {
        // The cast happens before the lookups, so a root that is not a ConstraintLayout throws
        // ClassCastException at once, whatever the children are.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.list_section_header_button;
        // Cast to Button, so a view of another class under this ID throws ClassCastException
        // instead of the missing-view error.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.list_section_header_button);
        if (button != null) {
            id = R.id.list_section_header_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.list_section_header_title);
            if (textView != null) {
                return new ListSectionHeaderBinding(constraintLayout, button, textView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ListSectionHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_list_section_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
