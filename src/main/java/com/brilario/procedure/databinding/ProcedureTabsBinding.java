/*
 * Pairs a TabLayout with a ViewPager inside a LinearLayout root; the root is stored directly, so
 * getRoot returns it without walking up from a child as the other procedure bindings do.
 */
package com.brilario.procedure.databinding;

import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class ProcedureTabsBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public ProcedureTabsBinding(
            LinearLayout rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
