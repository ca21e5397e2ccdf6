/*
 * Wraps an already inflated view whose root is a CoordinatorLayout and pulls out three children by
 * ID: an ImageButton, a CollapsingHeaderMotionLayout and a RecyclerView. bind checks them one
 * after another, each lookup nested inside the success of the previous one. A failure therefore
 * stops the search, and the thrown NullPointerException carries the resource name of the view that
 * was not found.
 */
package com.brilario.bff.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.bff.ui.collapsingheader.CollapsingHeaderMotionLayout;

/**
 * Binding for fragment_collapsing: the back button, the collapsing header and the list.
 */
public final class CollapsingHeaderBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final ImageButton button;
    /**
     * Cast to the app's own header type, so a view of another class under this ID fails with
     * ClassCastException rather than with the missing-view error.
     */
    public final CollapsingHeaderMotionLayout motionLayout;
    public final RecyclerView recyclerView;

    public CollapsingHeaderBinding(CoordinatorLayout rootView, ImageButton button, CollapsingHeaderMotionLayout motionLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.button = button;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CollapsingHeaderBinding bind(View view) {
        // id tracks the ID being looked up, so the exception below names the first missing view.
        int id = R.id.collapsing_header_back_arrow;
        ImageButton button = (ImageButton) ViewBindings.findChildViewById(view, R.id.collapsing_header_back_arrow);
        if (button != null) {
            id = R.id.collapsing_header_toolbar_view;
            CollapsingHeaderMotionLayout motionLayout = (CollapsingHeaderMotionLayout) ViewBindings.findChildViewById(view, R.id.collapsing_header_toolbar_view);
            if (motionLayout != null) {
                id = R.id.recycler_collapsing_bff_list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_collapsing_bff_list);
                if (recyclerView != null) {
                    // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
                    return new CollapsingHeaderBinding((CoordinatorLayout) view, button, motionLayout, recyclerView);
                }
            }
        }
        // Reached when any lookup returns null; id still holds the ID that failed, e.g. the list's
        // ID when the button and header were both found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
