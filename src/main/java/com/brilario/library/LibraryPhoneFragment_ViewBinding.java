/*
 * Binds LibraryPhoneFragment's optional view pager and clears it on unbind, which may run only
 * once.
 */
package com.brilario.library;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.R;

public class LibraryPhoneFragment_ViewBinding implements Unbinder {
  private LibraryPhoneFragment target;

  public LibraryPhoneFragment_ViewBinding(LibraryPhoneFragment target, View source) {
    this.target = target;

    // This is an optional lookup: a layout without phone_container leaves viewPager null rather
    // than throwing.
    target.viewPager = Utils.findOptionalViewAsType(source, R.id.phone_container, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public final void unbind() {
    LibraryPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.viewPager = null;
  }
}
