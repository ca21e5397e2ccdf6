package com.brilario.video.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * One member row of the share suggestions: the profile picture, the initials shown in its place
 * until the picture loads, and the name. MemberAdapter looks the views up.
 */
public final class ItemAccountMemberBinding implements ViewBinding {
  public final ImageView profilePicture;

  public final TextView initials;

  public final TextView name;

  public ItemAccountMemberBinding(ImageView profilePicture, TextView initials, TextView name) {
    this.profilePicture = profilePicture;
    this.initials = initials;
    this.name = name;
  }

  @Override
  public android.view.View getRoot() {
    return (android.view.View) profilePicture.getParent();
  }
}
