/*
 * Binds the item_widescreen layout, a ConstraintLayout root holding a main image, four text views,
 * a barrier and a bottom spacer. inflate creates the hierarchy without attaching it, adds it to
 * parent only when asked, and hands it to bind. bind checks seven children in a fixed order and
 * keeps five of them: the image and the four text views. The root is exposed twice, as rootView
 * and as widescreenLayout.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class ItemWidescreenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView widescreenMainImage;
    public final TextView widescreenAdditionalText;
    public final TextView widescreenOverImage;
    public final TextView widescreenSubtitle;
    public final TextView widescreenTitle;
    /**
     * Refers to the same ConstraintLayout object as rootView, because bind passes the single cast
     * root for both parameters.
     */
    public final ConstraintLayout widescreenLayout;

    /**
     * Stores its arguments as given, with no null checks. It is bind, not this constructor, that
     * verifies the children exist.
     */
    public ItemWidescreenBinding(ConstraintLayout rootView, ImageView widescreenMainImage, TextView widescreenAdditionalText, TextView widescreenOverImage, TextView widescreenSubtitle, TextView widescreenTitle, ConstraintLayout widescreenLayout) {
        this.rootView = rootView;
        this.widescreenMainImage = widescreenMainImage;
        this.widescreenAdditionalText = widescreenAdditionalText;
        this.widescreenOverImage = widescreenOverImage;
        this.widescreenSubtitle = widescreenSubtitle;
        this.widescreenTitle = widescreenTitle;
        this.widescreenLayout = widescreenLayout;
    }

    /**
     * Eight ids are checked in order, and id is updated before each one, so the message names the
     * first missing id. The barrier and the bottom spacer are required but are not stored.
     */
    public static ItemWidescreenBinding bind(View view) {
        int id = R.id.barrier_widescreen;
        // If the view found under barrier_widescreen is not a Barrier, the cast throws
        // ClassCastException before the null check runs.
        if (((Barrier) ViewBindings.findChildViewById(view, R.id.barrier_widescreen)) != null) {
            id = R.id.image_widescreen_main;
            ImageView widescreenMainImage = (ImageView) ViewBindings.findChildViewById(view, R.id.image_widescreen_main);
            if (widescreenMainImage != null) {
                id = R.id.text_widescreen_additional_text;
                TextView widescreenAdditionalText = (TextView) ViewBindings.findChildViewById(view, R.id.text_widescreen_additional_text);
                if (widescreenAdditionalText != null) {
                    id = R.id.text_widescreen_over_image;
                    TextView widescreenOverImage = (TextView) ViewBindings.findChildViewById(view, R.id.text_widescreen_over_image);
                    if (widescreenOverImage != null) {
                        id = R.id.text_widescreen_subtitle;
                        TextView widescreenSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_widescreen_subtitle);
                        if (widescreenSubtitle != null) {
                            id = R.id.text_widescreen_title;
                            TextView widescreenTitle = (TextView) ViewBindings.findChildViewById(view, R.id.text_widescreen_title);
                            if (widescreenTitle != null) {
                                id = R.id.widescreen_bottom_spacer;
                                if (ViewBindings.findChildViewById(view, R.id.widescreen_bottom_spacer) != null) {
                                    // A missing child is reported before a wrong root type, since
                                    // this cast runs only after every lookup has succeeded.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                    return new ItemWidescreenBinding(constraintLayout, widescreenMainImage, widescreenAdditionalText, widescreenOverImage, widescreenSubtitle, widescreenTitle, constraintLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemWidescreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from parent even when the root is not attached. A null parent with
        // attachToParent true fails at addView.
        View view = inflater.inflate(R.layout.item_widescreen, parent, false);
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
