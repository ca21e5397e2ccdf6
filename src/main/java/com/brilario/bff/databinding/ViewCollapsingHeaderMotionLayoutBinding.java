/*
 * Gives typed access to a collapsing header's five child views. bind looks each one up under the
 * given root in a fixed order and, if all are found, casts the root to MotionLayout and passes
 * everything to the private constructor; otherwise it throws, naming the first ID that was not
 * found. Unlike the search binding, its fields carry no null annotations and the root field is
 * public.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for view_collapsing_header_motion_layout: the toolbar icon and text, the header title,
 * and the additional icon and text.
 */
public final class ViewCollapsingHeaderMotionLayoutBinding implements ViewBinding {
    /**
     * Public and final, so callers can reach the MotionLayout directly as well as through getRoot.
     */
    public final MotionLayout rootView;
    public final ImageView collapsingHeaderAdditionalIcon;
    public final TextView collapsingHeaderAdditionalText;
    public final TextView collapsingHeaderTitle;
    public final ImageView collapsingHeaderToolbarIcon;
    public final TextView collapsingHeaderToolbarText;

    /**
     * Private, so bind is the only way to build an instance, and each child field is therefore
     * non-null once built.
     */
    private ViewCollapsingHeaderMotionLayoutBinding(MotionLayout rootView,
            ImageView collapsingHeaderAdditionalIcon, TextView collapsingHeaderAdditionalText,
            TextView collapsingHeaderTitle, ImageView collapsingHeaderToolbarIcon,
            TextView collapsingHeaderToolbarText) {
        this.rootView = rootView;
        this.collapsingHeaderAdditionalIcon = collapsingHeaderAdditionalIcon;
        this.collapsingHeaderAdditionalText = collapsingHeaderAdditionalText;
        this.collapsingHeaderTitle = collapsingHeaderTitle;
        this.collapsingHeaderToolbarIcon = collapsingHeaderToolbarIcon;
        this.collapsingHeaderToolbarText = collapsingHeaderToolbarText;
    }

    @Override
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order additional icon, additional text, title, toolbar icon, toolbar
     * text; so if both icons are missing, the message names the additional icon.
     */
    public static ViewCollapsingHeaderMotionLayoutBinding bind(View view) {
        // id tracks the ID being looked up, so the exception below names the first missing view.
        int id = R.id.collapsing_header_additional_icon;
        // findChildViewById searches the root's descendants; a null here skips every later lookup
        // and falls through to the exception.
        ImageView additionalIcon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (additionalIcon != null) {
            id = R.id.collapsing_header_additional_text;
            TextView additionalText = (TextView) ViewBindings.findChildViewById(view, id);
            if (additionalText != null) {
                id = R.id.collapsing_header_title;
                TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    id = R.id.collapsing_header_toolbar_icon;
                    ImageView toolbarIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (toolbarIcon != null) {
                        id = R.id.collapsing_header_toolbar_text;
                        TextView toolbarText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (toolbarText != null) {
                            // The root must be a MotionLayout, or this cast throws
                            // ClassCastException.
                            return new ViewCollapsingHeaderMotionLayoutBinding((MotionLayout) view,
                                    additionalIcon, additionalText, title, toolbarIcon, toolbarText);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's ID, which becomes
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
