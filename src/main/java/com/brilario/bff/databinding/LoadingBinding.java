/*
 * Binds item_loading, a ConstraintLayout root with one ProgressBar child found by ID. inflate
 * inflates without attaching, optionally adds the view to the parent, then delegates to bind. bind
 * returns the binding when the ProgressBar is present and otherwise throws a NullPointerException
 * naming its ID.
 */
package com.brilario.bff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

public final class LoadingBinding implements ViewBinding {
    public final ProgressBar progressBar;
    public final ConstraintLayout rootView;

    public LoadingBinding(ConstraintLayout constraintLayout, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.progressBar = progressBar;
    }

    public static LoadingBinding bind(View view) {
        // With a single lookup, id never changes; it is held only to build the error message
        // below.
        int id = R.id.bff_loading_lottie_view;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.bff_loading_lottie_view);
        if (progressBar != null) {
            return new LoadingBinding((ConstraintLayout) view, progressBar);
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static LoadingBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached, then added only when attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.item_loading, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null whenever attachToParent is true, since addView is called
            // on it directly.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
