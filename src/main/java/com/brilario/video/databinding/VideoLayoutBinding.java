package com.brilario.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The user row of a sharing screen: picture or initials, name, email, owner label, loading
 * indicator and the permissions dropdown. Its root is the row that holds them.
 */
public final class VideoLayoutBinding implements ViewBinding {
    public final TextView email;

    public final TextView initials;

    public final ProgressBar loading;

    public final TextView name;

    public final TextView owner;

    public final TextView permissionsDropdown;

    public final ImageView picture;

    public VideoLayoutBinding(TextView email, TextView initials, ProgressBar loading, TextView name, TextView owner, TextView permissionsDropdown, ImageView picture) {
        this.email = email;
        this.initials = initials;
        this.loading = loading;
        this.name = name;
        this.owner = owner;
        this.permissionsDropdown = permissionsDropdown;
        this.picture = picture;
    }

    /**
     * The row is the name's parent, which holds every view above.
     */
    @Override
    public View getRoot() {
        return (View) name.getParent();
    }
}
