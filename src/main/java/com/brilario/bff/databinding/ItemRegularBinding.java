/*
 * Binds the views of the item_regular layout. inflate builds the hierarchy without attaching it,
 * adds it to parent only when asked, and passes it to bind. bind finds the icon and the name under
 * the root and wraps them with the root in an object whose fields never change. A missing child
 * makes bind throw rather than return a partial binding.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class ItemRegularBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView procedureListIcon;
    public final TextView procedureListName;

    public ItemRegularBinding(ConstraintLayout rootView, ImageView procedureListIcon, TextView procedureListName) {
        this.rootView = rootView;
        this.procedureListIcon = procedureListIcon;
        this.procedureListName = procedureListName;
    }

    /**
     * view must be the layout's root and a ConstraintLayout, since the cast has no check. A root
     * of another type throws ClassCastException once both children are found.
     */
    public static ItemRegularBinding bind(View view) {
        // id is set to each view id just before that view is looked up, so if a lookup returns null the
        // exception names the first id that is missing.
        int id = R.id.image_procedure_list_icon;
        ImageView procedureListIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.image_procedure_list_icon);
        if (procedureListIcon != null) {
            id = R.id.text_procedure_list_name;
            TextView procedureListName = (TextView) ViewBindings.findChildViewById(view, R.id.text_procedure_list_name);
            if (procedureListName != null) {
                return new ItemRegularBinding((ConstraintLayout) view, procedureListIcon, procedureListName);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemRegularBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false gives the root layout params generated for parent without attaching it.
        // When attachToParent is true, parent must be non-null because addView is called on it.
        View view = inflater.inflate(R.layout.item_regular, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
