package com.brilario.profile.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.fragment_profile_picture_actions. ProfilePictureBindingFactory builds
 * it from the three actions, which are direct children of the layout's LinearLayout root, so the
 * root is their parent.
 */
public final class FragmentProfilePictureActionsBinding implements ViewBinding {

    public final TextView chooseFromLibrary;

    public final TextView removeCurrentPhoto;

    public final TextView takePhoto;

    public FragmentProfilePictureActionsBinding(TextView chooseFromLibrary, TextView removeCurrentPhoto,
            TextView takePhoto) {
        this.chooseFromLibrary = chooseFromLibrary;
        this.removeCurrentPhoto = removeCurrentPhoto;
        this.takePhoto = takePhoto;
    }

    @Override
    public LinearLayout getRoot() {
        return (LinearLayout) takePhoto.getParent();
    }
}
