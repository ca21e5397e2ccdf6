/*
 * Binds activity_library, whose root is a CoordinatorLayout, into a holder with the fragment
 * container and a nested binding for the included loading layout. bind requires both the container
 * and the loading view. On success the same root object is stored as rootView and as
 * librarySnackbarLayout. On failure the NullPointerException names the first missing ID.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * View binding of activity_library: the coordinator that also anchors the library's snackbars, the
 * container the library fragments are added to, and the loading overlay.
 */
public final class ActivityLibraryBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FrameLayout libraryActivityContainer;
    /**
     * When built by bind this is the same object as rootView, because the root is passed for both
     * parameters.
     */
    public final CoordinatorLayout librarySnackbarLayout;
    public final LibraryLoadingBinding loadingLayout;

    public ActivityLibraryBinding(CoordinatorLayout rootView, FrameLayout libraryActivityContainer,
            CoordinatorLayout librarySnackbarLayout, LibraryLoadingBinding loadingLayout) {
        this.rootView = rootView;
        this.libraryActivityContainer = libraryActivityContainer;
        this.librarySnackbarLayout = librarySnackbarLayout;
        this.loadingLayout = loadingLayout;
    }

    public static ActivityLibraryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The view is added by hand only when attach is true, so that case needs a non-null viewGroup.
     */
    public static ActivityLibraryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View inflate = layoutInflater.inflate(R.layout.activity_library, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityLibraryBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.library_activity_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.loading_layout;
            // Looked up as a plain View because it is only handed to LibraryLoadingBinding.bind to
            // build the nested binding.
            View loading = ViewBindings.findChildViewById(view, id);
            if (loading != null) {
                // Unchecked cast: a root of another type throws ClassCastException before the
                // holder is made.
                CoordinatorLayout root = (CoordinatorLayout) view;
                return new ActivityLibraryBinding(root, container, root, LibraryLoadingBinding.bind(loading));
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
