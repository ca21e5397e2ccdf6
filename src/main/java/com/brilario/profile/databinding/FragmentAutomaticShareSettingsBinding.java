/*
 * Binds one account's automatic-sharing page: the members list, the add-user button, the
 * empty-state group, a loading bar and a nested no-connection block. bind checks the children in
 * order and throws a NullPointerException naming the first id not found. The error_layout view is
 * then bound in turn through NoConnectionLayoutBinding.bind, so the nested block's own required
 * views are checked as well. There is no inflate; the caller inflates the layout and passes in its
 * root.
 */
package com.brilario.profile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Views of one account's page of automatic sharing (fragment_automatic_share_settings).
 */
public final class FragmentAutomaticShareSettingsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final RecyclerView accountMembersRecyclerview;

    public final Button addUserButton;

    /**
     * A ConstraintLayout Group: setting its visibility changes the visibility of every view it
     * references, so the whole empty state can be shown or hidden with one call.
     */
    public final Group emptyStateGroup;

    /**
     * This is a nested binding, not a view; its getRoot() is the error_layout view found in bind.
     */
    public final NoConnectionLayoutBinding errorLayout;

    public final ProgressBar loadingView;

    private FragmentAutomaticShareSettingsBinding(ConstraintLayout rootView, RecyclerView accountMembersRecyclerview, Button addUserButton, Group emptyStateGroup, NoConnectionLayoutBinding errorLayout, ProgressBar loadingView) {
        this.rootView = rootView;
        this.accountMembersRecyclerview = accountMembersRecyclerview;
        this.addUserButton = addUserButton;
        this.emptyStateGroup = emptyStateGroup;
        this.errorLayout = errorLayout;
        this.loadingView = loadingView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks the views up in layout order; the exception names the first one missing.
     */
    public static FragmentAutomaticShareSettingsBinding bind(View rootView) {
        int id = R.id.account_members_recyclerview;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.add_user_button;
            Button addUserButton = ViewBindings.findChildViewById(rootView, id);
            if (addUserButton != null) {
                id = R.id.empty_state_group;
                Group emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
                if (emptyStateGroup != null) {
                    id = R.id.error_layout;
                    // Looked up as a plain View because only its children are needed, through the
                    // nested bind.
                    View errorLayout = ViewBindings.findChildViewById(rootView, id);
                    if (errorLayout != null) {
                        id = R.id.loading_view;
                        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                        if (loadingView != null) {
                            // NoConnectionLayoutBinding.bind runs here and throws its own
                            // NullPointerException if no_connection_message or try_again is
                            // missing inside error_layout.
                            return new FragmentAutomaticShareSettingsBinding((ConstraintLayout) rootView, recyclerView,
                                    addUserButton, emptyStateGroup, NoConnectionLayoutBinding.bind(errorLayout), loadingView);
                        }
                    }
                }
            }
        }
        // id names the first of this layout's own lookups that failed; a failure inside the nested
        // block is reported by the nested bind instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
