/*
 * Binds item_error_no_connection: a ConstraintLayout root with an ImageView, two TextViews and a
 * Button looked up by ID. inflate inflates detached, attaches to viewGroup only when asked, and
 * calls bind. bind resolves image, subtitle, title and try-again in that order, each only after
 * the previous one succeeds. It throws a NullPointerException naming the first ID that is not
 * found.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class NoConnectionBinding implements ViewBinding {
    public final ImageView image;
    public final ConstraintLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final Button tryAgainButton;

    /**
     * Takes the root as its last argument; subtitle and title are both TextViews, so passing them
     * in swapped order compiles but puts each one in the other's field.
     */
    public NoConnectionBinding(Button tryAgainButton, ImageView image, TextView subtitle, TextView title, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
        this.tryAgainButton = tryAgainButton;
    }

    public static NoConnectionBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.bff_no_connection_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bff_no_connection_image);
        if (imageView != null) {
            id = R.id.bff_no_connection_subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.bff_no_connection_subtitle);
            if (subtitleView != null) {
                id = R.id.bff_no_connection_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.bff_no_connection_title);
                if (titleView != null) {
                    id = R.id.bff_no_connection_try_again;
                    // Cast to Button, so a plain TextView under this ID fails with
                    // ClassCastException even though it is found.
                    Button button = (Button) ViewBindings.findChildViewById(view, R.id.bff_no_connection_try_again);
                    if (button != null) {
                        // The root is cast only here, after all four children are found.
                        return new NoConnectionBinding(button, imageView, subtitleView, titleView, (ConstraintLayout) view);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NoConnectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_error_no_connection, viewGroup, false);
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
