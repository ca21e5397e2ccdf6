/*
 * Binds the account members screen from a view that is already inflated: bind looks up each
 * required child in a fixed order and wraps them in one object, with the error block bound through
 * ErrorBinding. The empty-state image, subtitle and title must be present but are not kept. A
 * missing child stops the lookup and raises a NullPointerException that names it; a root that is
 * not a ConstraintLayout fails at the cast.
 */
package com.brilario.profile.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilario.R;
import com.brilario.core.databinding.ErrorBinding;

public final class AccountMembersBinding implements ViewBinding {

    public final Button addUserButton;

    public final RecyclerView membersRecyclerView;

    public final Group emptyStateGroup;

    public final ErrorBinding errorBinding;

    public final ProgressBar loadingView;

    public final ConstraintLayout rootView;

    /**
     * Parameters come in a different order from the field declarations: root, list, button, group,
     * error binding, progress bar.
     */
    public AccountMembersBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, Button button, Group group, ErrorBinding errorBinding, ProgressBar progressBar) {
        this.rootView = constraintLayout;
        this.membersRecyclerView = recyclerView;
        this.addUserButton = button;
        this.emptyStateGroup = group;
        this.errorBinding = errorBinding;
        this.loadingView = progressBar;
    }

    public static AccountMembersBinding bind(View view) {
        // id always holds the child being checked, so on failure the message names the first
        // missing one; for example, with the list found but the add-user button absent, the
        // message ends with add_user_button's full resource name.
        int id = R.id.account_members_recyclerview;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.account_members_recyclerview);
        if (recyclerView != null) {
            id = R.id.add_user_button;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.add_user_button);
            if (button != null) {
                id = R.id.empty_state_group;
                Group group = (Group) ViewBindings.findChildViewById(view, R.id.empty_state_group);
                if (group != null) {
                    id = R.id.empty_state_image;
                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.empty_state_image)) != null) {
                        id = R.id.empty_state_subtitle;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.empty_state_subtitle)) != null) {
                            id = R.id.empty_state_title;
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.empty_state_title)) != null) {
                                id = R.id.error_layout;
                                View errorLayout = ViewBindings.findChildViewById(view, R.id.error_layout);
                                if (errorLayout != null) {
                                    // The error layout is wrapped by ErrorBinding.bind before the
                                    // loading view is looked up, so that call runs even when the
                                    // loading view then turns out to be missing.
                                    ErrorBinding bind = ErrorBinding.bind(errorLayout);
                                    id = R.id.loading_view;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_view);
                                    if (progressBar != null) {
                                        return new AccountMembersBinding((ConstraintLayout) view, recyclerView, button, group, bind, progressBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName gives id in the
        // package:type/entry form.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
