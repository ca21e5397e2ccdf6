/*
 * Binds the activity_ciam_eula layout into one immutable holder, either by inflating the layout or
 * by wrapping a view that is already inflated. Both inflate overloads end in bind, which searches
 * the root's descendants for each required ID in a fixed order and builds the holder only when all
 * four views are found. Otherwise it throws a NullPointerException naming the first missing ID.
 * getRoot returns the root the holder was built from.
 */
package com.brilario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;
import com.brilario.core.views.CheckableInfoView;

/**
 * View binding of activity_ciam_eula: the terms checkbox, the privacy notice, the submit button and the toolbar.
 */
public final class ActivityCiamEulaBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CheckableInfoView ciamEulaEulaCheckableView;
    public final Button ciamEulaPageSubmitButton;
    public final Toolbar ciamPageToolbar;
    public final TextView privacyNoticeView;

    /**
     * Stores the views as given and checks none of them; only bind guarantees that no field is
     * null.
     */
    public ActivityCiamEulaBinding(ConstraintLayout rootView, CheckableInfoView ciamEulaEulaCheckableView, Button ciamEulaPageSubmitButton, Toolbar ciamPageToolbar, TextView privacyNoticeView) {
        this.rootView = rootView;
        this.ciamEulaEulaCheckableView = ciamEulaEulaCheckableView;
        this.ciamEulaPageSubmitButton = ciamEulaPageSubmitButton;
        this.ciamPageToolbar = ciamPageToolbar;
        this.privacyNoticeView = privacyNoticeView;
    }

    /**
     * With no parent, LayoutInflater cannot turn the root's layout_ attributes into layout
     * parameters, so the returned root has none until it is added to a container.
     */
    public static ActivityCiamEulaBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityCiamEulaBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Inflates with attachToRoot false even when attach is true, so the parent only supplies
        // layout parameters and the view is added by hand below; attach true with a null viewGroup
        // fails at addView.
        View inflate = layoutInflater.inflate(R.layout.activity_ciam_eula, viewGroup, false);
        if (attach) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityCiamEulaBinding bind(View view) {
        // id holds the ID being looked up, so the exception names the first view that is missing.
        int id = R.id.ciam_eula_eula_checkable_view;
        CheckableInfoView ciamEulaEulaCheckableView = (CheckableInfoView) ViewBindings.findChildViewById(view, id);
        if (ciamEulaEulaCheckableView != null) {
            id = R.id.ciam_eula_page_submit_button;
            Button ciamEulaPageSubmitButton = (Button) ViewBindings.findChildViewById(view, id);
            if (ciamEulaPageSubmitButton != null) {
                id = R.id.ciam_page_toolbar;
                Toolbar ciamPageToolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                if (ciamPageToolbar != null) {
                    id = R.id.privacy_notice_view;
                    TextView privacyNoticeView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (privacyNoticeView != null) {
                        // The root is cast without a check, so a root that is not a
                        // ConstraintLayout throws ClassCastException here instead of the
                        // missing-view exception.
                        return new ActivityCiamEulaBinding((ConstraintLayout) view, ciamEulaEulaCheckableView, ciamEulaPageSubmitButton, ciamPageToolbar, privacyNoticeView);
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
