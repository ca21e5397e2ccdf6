/*
 * Wraps an inflated specialties grid so callers reach its list through typed fields: inflate
 * builds the view and may add it to a parent, then bind checks it and casts it to RecyclerView.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;

/**
 * View binding of fragment_library_specialties_grid, whose root is the grid's list itself.
 */
public final class FragmentLibrarySpecialtiesGridBinding implements ViewBinding {
    public final RecyclerView rootView;
    public final RecyclerView secondaryList;

    public FragmentLibrarySpecialtiesGridBinding(RecyclerView rootView, RecyclerView secondaryList) {
        this.rootView = rootView;
        this.secondaryList = secondaryList;
    }

    public static FragmentLibrarySpecialtiesGridBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Passing attachToRoot false makes inflate return the layout's own root instead of the
        // parent, while the parent still supplies layout params; attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.fragment_library_specialties_grid, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The root must be a RecyclerView, or the cast throws ClassCastException.
     */
    public static FragmentLibrarySpecialtiesGridBinding bind(View view) {
        // Checked first because casting null would succeed and leave both fields null.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView list = (RecyclerView) view;
        return new FragmentLibrarySpecialtiesGridBinding(list, list);
    }

    @Override
    public RecyclerView getRoot() {
        return rootView;
    }
}
