/*
 * Wraps a layout that is a single CoordinatorLayout; bind only null-checks and casts the root,
 * since there are no children to look up.
 */
package com.brilario.bff.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public CoordinatorBinding(CoordinatorLayout coordinatorLayout) {
        this.rootView = coordinatorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CoordinatorBinding bind(View view) {
        if (view == null) {
            // The message names the root field rather than a resource ID.
            throw new NullPointerException("rootView");
        }
        // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new CoordinatorBinding((CoordinatorLayout) view);
    }
}
