/*
 * Binds the tablet library layout, whose root LinearLayout holds the two pane containers; inflate
 * builds the view and may add it to a parent, and bind looks up both containers or throws.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * View binding of fragment_library_tablet: the specialties pane and the procedures pane side by
 * side.
 */
public final class FragmentLibraryTabletBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout proceduresContainer;
    public final FrameLayout specialtiesContainer;

    public FragmentLibraryTabletBinding(LinearLayout rootView, FrameLayout proceduresContainer,
            FrameLayout specialtiesContainer) {
        this.rootView = rootView;
        this.proceduresContainer = proceduresContainer;
        this.specialtiesContainer = specialtiesContainer;
    }

    /**
     * With attach true, viewGroup must be non-null, since addView is called on it.
     */
    public static FragmentLibraryTabletBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View inflate = layoutInflater.inflate(R.layout.fragment_library_tablet, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static FragmentLibraryTabletBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.procedures_container;
        // findChildViewById returns null when the ID is absent below view; the procedures pane is
        // looked up first, so it is the one named when both are missing.
        FrameLayout procedures = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (procedures != null) {
            id = R.id.specialties_container;
            FrameLayout specialties = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (specialties != null) {
                return new FragmentLibraryTabletBinding((LinearLayout) view, procedures, specialties);
            }
        }
        // Example: procedures found, specialties missing, so id still holds specialties_container
        // and the message ends with its full resource name, in the package:type/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
