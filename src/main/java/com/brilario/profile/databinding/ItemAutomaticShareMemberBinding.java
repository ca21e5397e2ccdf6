/*
 * Holds the views of one member row of automatic sharing under a CardView root; there is no bind,
 * so whoever builds it supplies every view.
 */
package com.brilario.profile.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of one member row of automatic sharing (item_automatic_share_member); MemberViewHolder
 * looks them up.
 */
public final class ItemAutomaticShareMemberBinding implements ViewBinding {
    public final CardView rootView;

    public final TextView email;

    public final TextView initials;

    public final TextView name;

    public final TextView permissions;

    public final ImageView photo;

    /**
     * No null checks are made here; a null argument is stored as given and fails only when the
     * field is used.
     */
    public ItemAutomaticShareMemberBinding(CardView rootView, TextView email, TextView initials, TextView name, TextView permissions, ImageView photo) {
        this.rootView = rootView;
        this.email = email;
        this.initials = initials;
        this.name = name;
        this.permissions = permissions;
        this.photo = photo;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
