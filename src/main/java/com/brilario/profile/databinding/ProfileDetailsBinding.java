/*
 * Holds the views of a profile details screen: a toolbar, a progress bar, refresh and coordinator
 * layouts, and five ProfileElementView rows.
 */
package com.brilario.profile.databinding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brilario.core.views.ProfileElementView;

public final class ProfileDetailsBinding implements ViewBinding {
    public final ProfileElementView addressElement;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootView;

    public final ProfileElementView emailElement;

    /**
     * A second ConstraintLayout, separate from rootView; getRoot does not return it.
     */
    public final ConstraintLayout contentLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final SwipeRefreshLayout refreshLayout;

    public final ProfileElementView phoneElement;

    public final Toolbar toolbar;

    public final ProfileElementView passwordElement;

    public final ProfileElementView logoutElement;

    /**
     * Order: root, toolbar, progress bar, the email, phone and address rows, the three layouts,
     * then the password and logout rows; a same-typed row in the wrong slot still compiles.
     */
    public ProfileDetailsBinding(ConstraintLayout rootView, Toolbar toolbar, ProgressBar progressBar, ProfileElementView emailElement, ProfileElementView phoneElement, ProfileElementView addressElement, ConstraintLayout contentLayout, CoordinatorLayout coordinatorLayout, SwipeRefreshLayout refreshLayout, ProfileElementView passwordElement, ProfileElementView logoutElement) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
        this.emailElement = emailElement;
        this.phoneElement = phoneElement;
        this.addressElement = addressElement;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.refreshLayout = refreshLayout;
        this.passwordElement = passwordElement;
        this.logoutElement = logoutElement;
    }

    /**
     * Returns the outer rootView, not contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
