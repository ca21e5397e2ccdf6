/*
 * Binds fragment_library_procedures_list, whose only required child is the procedure list; the
 * three tablet header views are looked up too but may be absent. bind throws only when
 * procedures_list is missing. Otherwise it builds the holder with null for any header view it does
 * not find, so callers must check those fields before use.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * View binding of fragment_library_procedures_list: the procedure list and, in the tablet layout
 * only, the specialty header (image, title and the group that holds them), which is null
 * elsewhere. The root also holds the search box views.
 */
public final class FragmentLibraryProceduresListBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView proceduresList;
    /**
     * Null when the inflated layout has no tablet header; check for null before use.
     */
    @Nullable
    public final ImageView specialtyHeaderImageTablet;
    @Nullable
    public final TextView specialtyHeaderTitleTablet;
    @Nullable
    public final Group tabletSpecialtyHeaderGroup;

    public FragmentLibraryProceduresListBinding(CoordinatorLayout rootView, RecyclerView proceduresList,
            @Nullable ImageView specialtyHeaderImageTablet, @Nullable TextView specialtyHeaderTitleTablet,
            @Nullable Group tabletSpecialtyHeaderGroup) {
        this.rootView = rootView;
        this.proceduresList = proceduresList;
        this.specialtyHeaderImageTablet = specialtyHeaderImageTablet;
        this.specialtyHeaderTitleTablet = specialtyHeaderTitleTablet;
        this.tabletSpecialtyHeaderGroup = tabletSpecialtyHeaderGroup;
    }

    public static FragmentLibraryProceduresListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Attaching is done by addView only when attach is true, which requires a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_library_procedures_list, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentLibraryProceduresListBinding bind(View view) {
        // id is never reassigned in this method, so the exception can only name procedures_list.
        int id = R.id.procedures_list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (list != null) {
            // Present only in the tablet layout.
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(view, R.id.specialty_header_image_tablet);
            // Each optional lookup is independent: a layout with the title but no image yields a
            // null image and a non-null title.
            TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.specialty_header_title_tablet);
            Group headerGroup = (Group) ViewBindings.findChildViewById(view, R.id.tablet_specialty_header_group);
            // Unchecked cast: a root that is not a CoordinatorLayout throws ClassCastException
            // here.
            return new FragmentLibraryProceduresListBinding((CoordinatorLayout) view, list, headerImage,
                    headerTitle, headerGroup);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
