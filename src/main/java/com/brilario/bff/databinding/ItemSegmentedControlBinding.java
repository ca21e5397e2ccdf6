/*
 * Wraps the item_segmented_control layout, whose ConstraintLayout root holds a divider, a tab
 * strip and a ViewPager2. inflate creates the views detached, attaches them only on request and
 * delegates to bind. bind requires all three children and keeps references to the tab layout and
 * the pager only.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brilario.R;

public final class ItemSegmentedControlBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TabLayout segmentedControlTabLayout;
    public final ViewPager2 segmentedControlViewpager;

    public ItemSegmentedControlBinding(ConstraintLayout rootView, TabLayout segmentedControlTabLayout, ViewPager2 segmentedControlViewpager) {
        this.rootView = rootView;
        this.segmentedControlTabLayout = segmentedControlTabLayout;
        this.segmentedControlViewpager = segmentedControlViewpager;
    }

    /**
     * The divider is looked up only to prove it exists and is not kept. The checks run divider,
     * tabs, pager, and id is set before each one. A layout that has the divider but lacks both the
     * tab layout and the pager therefore reports segmented_control_tab_layout.
     */
    public static ItemSegmentedControlBinding bind(View view) {
        int id = R.id.segmented_control_divider;
        if (ViewBindings.findChildViewById(view, R.id.segmented_control_divider) != null) {
            id = R.id.segmented_control_tab_layout;
            TabLayout segmentedControlTabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.segmented_control_tab_layout);
            if (segmentedControlTabLayout != null) {
                id = R.id.segmented_control_viewpager;
                ViewPager2 segmentedControlViewpager = (ViewPager2) ViewBindings.findChildViewById(view, R.id.segmented_control_viewpager);
                if (segmentedControlViewpager != null) {
                    // A root that is not a ConstraintLayout throws ClassCastException here, but
                    // only after all three lookups have succeeded.
                    return new ItemSegmentedControlBinding((ConstraintLayout) view, segmentedControlTabLayout, segmentedControlViewpager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemSegmentedControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root takes its layout params from parent even when detached. With attachToParent
        // true, a null parent fails at addView.
        View view = inflater.inflate(R.layout.item_segmented_control, parent, false);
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
