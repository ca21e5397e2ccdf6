/*
 * Binds item_info_text: a ConstraintLayout root with an ImageView and a TextView found by ID.
 * inflate creates the view detached, adds it to the parent only when asked, and passes it to bind.
 * bind fills the binding once both children resolve, or throws a NullPointerException naming the
 * first unresolved ID.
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

public final class InfoTextBinding implements ViewBinding {
    public final ImageView image;
    public final ConstraintLayout rootView;
    public final TextView title;

    public InfoTextBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.image = imageView;
        this.title = textView;
    }

    public static InfoTextBinding bind(View view) {
        // The root is cast before any lookup, so a root of the wrong type fails with
        // ClassCastException before a missing child could be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.info_text_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.info_text_image);
        if (imageView != null) {
            id = R.id.info_text_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.info_text_title);
            if (textView != null) {
                return new InfoTextBinding(constraintLayout, imageView, textView);
            }
        }
        // E.g. with the image found and the title absent, id has moved to info_text_title, and
        // that name ends the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static InfoTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_info_text, viewGroup, false);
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
