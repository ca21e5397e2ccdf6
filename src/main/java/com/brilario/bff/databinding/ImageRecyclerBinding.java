/*
 * Exposes an ImageView and a RecyclerView found by ID under a ConstraintLayout root. bind looks up
 * the image first and the list only if the image was found. The NullPointerException it throws
 * therefore names whichever of the two is missing first.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for fragment_vertical_list: the back image and the list.
 */
public final class ImageRecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public ImageRecyclerBinding(ConstraintLayout rootView, ImageView imageView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageRecyclerBinding bind(View view) {
        // id tracks the ID being looked up, so the exception below names the first missing view.
        int id = R.id.bff_vertical_list_back;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bff_vertical_list_back);
        if (imageView != null) {
            id = R.id.recycler_vertical_list_bff;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_vertical_list_bff);
            if (recyclerView != null) {
                // Both were found; the root cast to ConstraintLayout happens only now, so a root
                // of another type throws ClassCastException here.
                return new ImageRecyclerBinding((ConstraintLayout) view, imageView, recyclerView);
            }
        }
        // When both children are absent, only the image's ID appears in the message, since the
        // list is never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
