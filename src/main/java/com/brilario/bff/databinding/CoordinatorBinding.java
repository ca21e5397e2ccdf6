package com.brilario.bff.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds only the root view; no child view references are kept.
 */
public final class CoordinatorBinding implements androidx.viewbinding.a {
    public final CoordinatorLayout rootView;

    public CoordinatorBinding(CoordinatorLayout coordinatorLayout) {
        this.rootView = coordinatorLayout;
    }
}
