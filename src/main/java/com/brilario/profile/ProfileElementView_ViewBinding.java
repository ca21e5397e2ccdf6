/*
 * Finds the label, content text and profile image inside a profile element view and stores them on
 * its fields, then nulls them on unbind. A second unbind throws because target is already cleared.
 */
package com.brilario.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public final class ProfileElementView_ViewBinding implements Unbinder {
  private ProfileElementView target;

  public ProfileElementView_ViewBinding(ProfileElementView target, View source) {
    this.target = target;

    // Lookups search source, so the element's layout must already be inflated into it. A missing
    // id or a wrong view type fails here.
    target.labelTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_element_content_label, "field 'labelTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.view_profile_element_content_textview, "field 'contentTextView'", TextView.class);
    target.profileImageView = Utils.findRequiredViewAsType(source, R.id.view_profile_element_profile_imageview, "field 'profileImageView'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ProfileElementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelTextView = null;
    target.contentTextView = null;
    target.profileImageView = null;
  }
}
