/*
 * Binds item_error_unknown: a ConstraintLayout root with an ImageView and three TextViews fetched
 * by ID. inflate creates the layout detached, attaches it only on request, and then calls bind.
 * bind walks the IDs in the order image, subtitle, title, try-again and returns a binding only
 * when every one resolves. Otherwise it throws a NullPointerException whose message names the ID
 * where it stopped.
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

public final class ErrorUnknownBinding implements ViewBinding {
    public final ImageView image;
    public final ConstraintLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Typed as TextView, so either a Button, which is a TextView subclass, or plain text under
     * this ID passes the cast.
     */
    public final TextView tryAgainText;

    public ErrorUnknownBinding(ConstraintLayout rootView, ImageView image, TextView subtitle, TextView title, TextView tryAgainText) {
        this.rootView = rootView;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
        this.tryAgainText = tryAgainText;
    }

    public static ErrorUnknownBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.bff_error_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bff_error_image);
        if (imageView != null) {
            // The root is cast right after the first child is found and before the other lookups,
            // so a wrong root type throws ClassCastException even when later children are missing.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.bff_error_subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, R.id.bff_error_subtitle);
            if (subtitleView != null) {
                id = R.id.bff_error_title;
                TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.bff_error_title);
                if (titleView != null) {
                    id = R.id.bff_error_try_again;
                    TextView tryAgainView = (TextView) ViewBindings.findChildViewById(view, R.id.bff_error_try_again);
                    if (tryAgainView != null) {
                        return new ErrorUnknownBinding(constraintLayout, imageView, subtitleView, titleView, tryAgainView);
                    }
                }
            }
        }
        // E.g. if the image and subtitle exist but the title does not, id is bff_error_title here
        // and the message ends with its resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ErrorUnknownBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_error_unknown, viewGroup, false);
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
