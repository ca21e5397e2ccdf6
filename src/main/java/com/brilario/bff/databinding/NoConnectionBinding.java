package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.foundation.text.l0;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brilario.R;

public final class NoConnectionBinding implements androidx.viewbinding.a {
    public final ImageView image;
    public final ConstraintLayout rootView;
    public final TextView subtitle;
    public final TextView title;
    public final Button tryAgainButton;

    /**
     * Unlike the other bindings, rootView comes last here, and title and subtitle share a type, so
     * swapping them compiles.
     */
    public NoConnectionBinding(Button tryAgainButton, ImageView image, TextView subtitle, TextView title, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
        this.tryAgainButton = tryAgainButton;
    }

    public static NoConnectionBinding bind(View view) {
        // i holds the ID being looked up, so the exception names the first view that is missing.
        int i = R.id.bff_no_connection_image;
        ImageView imageView = (ImageView) l0.p(R.id.bff_no_connection_image, view);
        if (imageView != null) {
            i = R.id.bff_no_connection_subtitle;
            TextView subtitleView = (TextView) l0.p(R.id.bff_no_connection_subtitle, view);
            if (subtitleView != null) {
                i = R.id.bff_no_connection_title;
                TextView titleView = (TextView) l0.p(R.id.bff_no_connection_title, view);
                if (titleView != null) {
                    i = R.id.bff_no_connection_try_again;
                    Button button = (Button) l0.p(R.id.bff_no_connection_try_again, view);
                    if (button != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new NoConnectionBinding(button, imageView, subtitleView, titleView, (ConstraintLayout) view);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static NoConnectionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached, then added only when z is true; viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.item_error_no_connection, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
