/*
 * Binds activity_oauth_eula into an immutable holder of six required child views plus the
 * ConstraintLayout root. The one-argument inflate calls the three-argument one with no parent, and
 * both end in bind. bind searches for each ID in turn and nests deeper on each hit. It builds the
 * holder only when the toolbar, the last ID, is found. Any earlier miss goes to the shared throw,
 * whose message names the ID being looked up at that point.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.core.views.CheckableInfoView;

/**
 * View binding of activity_oauth_eula: the EULA checkbox and submit button (shown together through
 * oauthEulaGroup), the loading spinner and the layout snackbars are shown on.
 */
public final class ActivityOauthEulaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckableInfoView oauthEulaEulaCheckableView;
    /**
     * A ConstraintLayout Group has no drawing of its own; a visibility change on it applies to all
     * the views it references.
     */
    public final Group oauthEulaGroup;
    public final Button oauthEulaPageSubmitButton;
    /**
     * A CoordinatorLayout found below the ConstraintLayout root, distinct from the root.
     */
    public final CoordinatorLayout oauthPageLayout;
    public final ProgressBar oauthPageLoading;
    public final Toolbar oauthPageToolbar;

    public ActivityOauthEulaBinding(ConstraintLayout rootView, CheckableInfoView oauthEulaEulaCheckableView,
            Group oauthEulaGroup, Button oauthEulaPageSubmitButton, CoordinatorLayout oauthPageLayout,
            ProgressBar oauthPageLoading, Toolbar oauthPageToolbar) {
        this.rootView = rootView;
        this.oauthEulaEulaCheckableView = oauthEulaEulaCheckableView;
        this.oauthEulaGroup = oauthEulaGroup;
        this.oauthEulaPageSubmitButton = oauthEulaPageSubmitButton;
        this.oauthPageLayout = oauthPageLayout;
        this.oauthPageLoading = oauthPageLoading;
        this.oauthPageToolbar = oauthPageToolbar;
    }

    public static ActivityOauthEulaBinding inflate(LayoutInflater layoutInflater) {
        // A null parent means the root's layout_ attributes produce no layout parameters until the
        // view is added somewhere.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityOauthEulaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // attachToRoot is false so that attaching happens only through the addView below; passing
        // attach true with a null viewGroup fails there.
        View inflate = layoutInflater.inflate(R.layout.activity_oauth_eula, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityOauthEulaBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.oauth_eula_eula_checkable_view;
        CheckableInfoView checkableInfoView = (CheckableInfoView) ViewBindings.findChildViewById(view, id);
        if (checkableInfoView != null) {
            id = R.id.oauth_eula_group;
            Group group = (Group) ViewBindings.findChildViewById(view, id);
            if (group != null) {
                id = R.id.oauth_eula_page_submit_button;
                Button button = (Button) ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    // Example: with the checkbox, group and button present but oauth_page_layout
                    // absent, id becomes oauth_page_layout just before the failing check, so the
                    // message names it even if the spinner and toolbar are missing too.
                    id = R.id.oauth_page_layout;
                    CoordinatorLayout layout = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
                    if (layout != null) {
                        id = R.id.oauth_page_loading;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = R.id.oauth_page_toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                // Unchecked cast: a root that is not a ConstraintLayout throws
                                // ClassCastException here.
                                return new ActivityOauthEulaBinding((ConstraintLayout) view, checkableInfoView,
                                        group, button, layout, progressBar, toolbar);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
