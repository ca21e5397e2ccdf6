/*
 * Pairs a root ConstraintLayout with a CoordinatorLayout and a nested LoadingBinding, which is
 * itself a binding rather than a view.
 */
package com.brilario.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.databinding.LoadingBinding;

public final class CoordinatorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * The included layout's views are reached through this object; the outer binding has no direct
     * fields for them.
     */
    public final LoadingBinding contentBinding;

    public CoordinatorBinding(ConstraintLayout rootView,
      CoordinatorLayout coordinatorLayout, LoadingBinding contentBinding) {
        this.rootView = rootView;
        this.coordinatorLayout = coordinatorLayout;
        this.contentBinding = contentBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
