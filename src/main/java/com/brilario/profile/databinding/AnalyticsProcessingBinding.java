/*
 * Binds the analytics processing block from an inflated view: it checks that the group, icon,
 * subtitle and title exist, and keeps only the group, the icon and the root.
 */
package com.brilario.profile.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

public final class AnalyticsProcessingBinding implements ViewBinding {

    public final Group processingGroup;

    /**
     * Typed as View, though bind fills it with the ImageView it found.
     */
    public final View processingIcon;

    /**
     * Holds the ConstraintLayout that bind cast the given view to.
     */
    public final View rootView;

    /**
     * The root comes last, after the group and the icon.
     */
    public AnalyticsProcessingBinding(Group processingGroup, View processingIcon, View rootView) {
        this.processingGroup = processingGroup;
        this.processingIcon = processingIcon;
        this.rootView = rootView;
    }

    /**
     * Checks required children in order and throws on the first that findChildViewById does not find. The
     * root must be a ConstraintLayout, or the cast fails.
     */
    public static AnalyticsProcessingBinding bind(View view) {
        // id follows each lookup, so the exception names the first child found missing; with the
        // group present but no icon, it names analytics_processing_icon.
        int id = R.id.analytics_processing_group;
        Group group = (Group) ViewBindings.findChildViewById(view, R.id.analytics_processing_group);
        if (group != null) {
            id = R.id.analytics_processing_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.analytics_processing_icon);
            if (imageView != null) {
                id = R.id.analytics_processing_subtitle;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.analytics_processing_subtitle)) != null) {
                    id = R.id.analytics_processing_title;
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.analytics_processing_title)) != null) {
                        return new AnalyticsProcessingBinding(group, imageView, (ConstraintLayout) view);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the field typed as View, so callers need a cast to use it as a ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
