package com.brilario.bff.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root view; no child view references are kept.
 */
public final class CoordinatorBinding implements ViewBinding {
    public final CoordinatorLayout rootView;

    public CoordinatorBinding(CoordinatorLayout coordinatorLayout) {
        this.rootView = coordinatorLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
