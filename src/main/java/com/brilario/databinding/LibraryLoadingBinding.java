/*
 * Binds the loading overlay layout: inflate builds it and may attach it to a parent, and bind
 * requires the progress bar among the root's descendants and the root to be a FrameLayout.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * View binding of library_loading: the full-screen overlay the library shows while it loads, with
 * its progress indicator.
 */
public final class LibraryLoadingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ProgressBar loadingView;

    public LibraryLoadingBinding(FrameLayout rootView, ProgressBar loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    public static LibraryLoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        View inflate = layoutInflater.inflate(R.layout.library_loading, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * With a single required view, id never changes, so a layout without loading_view always
     * reports that name.
     */
    public static LibraryLoadingBinding bind(View view) {
        int id = R.id.loading_view;
        ProgressBar loadingView = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (loadingView != null) {
            // The progress bar is checked first; a root that is not a FrameLayout then throws
            // ClassCastException rather than the missing-view error.
            return new LibraryLoadingBinding((FrameLayout) view, loadingView);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
