/*
 * Holds a toolbar, a TabLayout and a ViewPager2 under a ConstraintLayout root; inflate first
 * checks all three ids, then looks them up again to build the binding.
 */
package com.brilario.profile.databinding;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabbedProfileBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager2 viewPager;

    /**
     * Order: root, pager, tabs, toolbar, which differs from the field order.
     */
    public TabbedProfileBinding(ConstraintLayout rootView, ViewPager2 viewPager, TabLayout tabLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates activity_automatic_share_settings; each view missing from it throws, naming its id.
     */
    public static TabbedProfileBinding inflate(android.view.LayoutInflater inflater) {
        android.view.View root = inflater.inflate(com.brilario.R.layout.activity_automatic_share_settings, null, false);
        // The ids are checked in this order, so when several are missing the message names the
        // first; with view_pager present and tab_layout absent, it names tab_layout.
        int[] ids = {com.brilario.R.id.view_pager, com.brilario.R.id.tab_layout, com.brilario.R.id.toolbar};
        for (int id : ids) {
            if (androidx.viewbinding.ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            }
        }
        // Each second lookup takes its type from the matching constructor parameter, so an id
        // holding a different widget class fails with ClassCastException; the root cast also fails
        // unless the layout root is a ConstraintLayout.
        return new TabbedProfileBinding((ConstraintLayout) root,
                androidx.viewbinding.ViewBindings.findChildViewById(root, com.brilario.R.id.view_pager),
                androidx.viewbinding.ViewBindings.findChildViewById(root, com.brilario.R.id.tab_layout),
                androidx.viewbinding.ViewBindings.findChildViewById(root, com.brilario.R.id.toolbar));
    }
}
