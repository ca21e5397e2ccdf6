/*
 * Binds the seven required child views of activity_google_sign_in_eula into one immutable holder.
 * Both inflate overloads delegate to bind, which searches the root's descendants for each ID in a
 * fixed order and goes one nesting level deeper for each view it finds. It constructs the holder
 * only when the last lookup succeeds. If a lookup returns null, the chain stops, views after it
 * are never searched, and a NullPointerException reports the resource name of that ID.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.core.views.CheckableInfoView;

/**
 * View binding of activity_google_sign_in_eula: the EULA checkbox, privacy notice and submit button (shown together through googleSignInEulaGroup), the loading spinner and the layout snackbars are shown on.
 */
public final class ActivityGoogleSignInEulaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckableInfoView googleSignInEulaEulaCheckableView;
    /**
     * A ConstraintLayout Group draws nothing itself; changing its visibility applies to every view
     * it references, so one call shows or hides them together.
     */
    public final Group googleSignInEulaGroup;
    public final Button googleSignInEulaPageSubmitButton;
    /**
     * A CoordinatorLayout found below the ConstraintLayout root, not the root itself.
     */
    public final CoordinatorLayout googleSignInPageLayout;
    public final ProgressBar googleSignInPageLoading;
    public final Toolbar googleSignInPageToolbar;
    public final TextView privacyNoticeView;

    /**
     * Accepts whatever views it is given, null included; presence is checked only in bind.
     */
    public ActivityGoogleSignInEulaBinding(ConstraintLayout rootView, CheckableInfoView googleSignInEulaEulaCheckableView, Group googleSignInEulaGroup, Button googleSignInEulaPageSubmitButton, CoordinatorLayout googleSignInPageLayout, ProgressBar googleSignInPageLoading, Toolbar googleSignInPageToolbar, TextView privacyNoticeView) {
        this.rootView = rootView;
        this.googleSignInEulaEulaCheckableView = googleSignInEulaEulaCheckableView;
        this.googleSignInEulaGroup = googleSignInEulaGroup;
        this.googleSignInEulaPageSubmitButton = googleSignInEulaPageSubmitButton;
        this.googleSignInPageLayout = googleSignInPageLayout;
        this.googleSignInPageLoading = googleSignInPageLoading;
        this.googleSignInPageToolbar = googleSignInPageToolbar;
        this.privacyNoticeView = privacyNoticeView;
    }

    public static ActivityGoogleSignInEulaBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout_ attributes yield no layout parameters until the
        // view is added to a container.
        return inflate(layoutInflater, null, false);
    }

    public static ActivityGoogleSignInEulaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // attachToRoot is always false here; attaching happens through addView below, which needs
        // a non-null viewGroup whenever attach is true.
        View inflate = layoutInflater.inflate(R.layout.activity_google_sign_in_eula, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityGoogleSignInEulaBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.google_sign_in_eula_eula_checkable_view;
        CheckableInfoView googleSignInEulaEulaCheckableView = (CheckableInfoView) ViewBindings.findChildViewById(view, id);
        if (googleSignInEulaEulaCheckableView != null) {
            // Example: if the checkbox is found but google_sign_in_eula_group and the toolbar are
            // both absent, id still holds google_sign_in_eula_group when the null check fails, so
            // the message names the group and the toolbar is never looked up.
            id = R.id.google_sign_in_eula_group;
            Group googleSignInEulaGroup = (Group) ViewBindings.findChildViewById(view, id);
            if (googleSignInEulaGroup != null) {
                id = R.id.google_sign_in_eula_page_submit_button;
                Button googleSignInEulaPageSubmitButton = (Button) ViewBindings.findChildViewById(view, id);
                if (googleSignInEulaPageSubmitButton != null) {
                    id = R.id.google_sign_in_page_layout;
                    CoordinatorLayout googleSignInPageLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
                    if (googleSignInPageLayout != null) {
                        id = R.id.google_sign_in_page_loading;
                        ProgressBar googleSignInPageLoading = (ProgressBar) ViewBindings.findChildViewById(view, id);
                        if (googleSignInPageLoading != null) {
                            id = R.id.google_sign_in_page_toolbar;
                            Toolbar googleSignInPageToolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (googleSignInPageToolbar != null) {
                                id = R.id.privacy_notice_view;
                                TextView privacyNoticeView = (TextView) ViewBindings.findChildViewById(view, id);
                                if (privacyNoticeView != null) {
                                    // Unchecked cast of the root: a root of another type throws
                                    // ClassCastException here, after all seven lookups have
                                    // succeeded.
                                    return new ActivityGoogleSignInEulaBinding((ConstraintLayout) view, googleSignInEulaEulaCheckableView, googleSignInEulaGroup, googleSignInEulaPageSubmitButton, googleSignInPageLayout, googleSignInPageLoading, googleSignInPageToolbar, privacyNoticeView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer ID into its full package:type/entry name, which
        // becomes the message text.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
