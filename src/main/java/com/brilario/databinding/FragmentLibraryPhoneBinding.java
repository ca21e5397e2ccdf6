/*
 * Binds fragment_library_phone, a LinearLayout root holding a TabLayout and a ViewPager2. Only the
 * three-argument inflate exists, so callers always name the parent and whether to attach. bind
 * requires both children and otherwise throws a NullPointerException naming the missing one.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.brilario.R;

/**
 * View binding of fragment_library_phone: the section tabs and the pager holding the procedures and
 * specialties pages.
 */
public final class FragmentLibraryPhoneBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TabLayout libraryTabLayout;
    public final ViewPager2 phoneContainer;

    public FragmentLibraryPhoneBinding(LinearLayout rootView, TabLayout libraryTabLayout, ViewPager2 phoneContainer) {
        this.rootView = rootView;
        this.libraryTabLayout = libraryTabLayout;
        this.phoneContainer = phoneContainer;
    }

    /**
     * The parent only supplies layout parameters, because attachToRoot is false; with attach true
     * the view is added by addView, which needs a non-null viewGroup.
     */
    public static FragmentLibraryPhoneBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View inflate = layoutInflater.inflate(R.layout.fragment_library_phone, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentLibraryPhoneBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.library_tab_layout;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabs != null) {
            id = R.id.phone_container;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
            if (pager != null) {
                // Unchecked cast: a root that is not a LinearLayout throws ClassCastException
                // here.
                return new FragmentLibraryPhoneBinding((LinearLayout) view, tabs, pager);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
