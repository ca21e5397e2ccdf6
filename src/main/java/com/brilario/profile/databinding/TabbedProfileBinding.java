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
     * viewPager is passed before tabLayout, though the fields list it last; nothing here checks
     * for null.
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
}
