/*
 * Binds the permission popup's five child views under a root that may be any View type; getRoot
 * returns that root. bind looks the views up in a fixed order and stops at the first one that is
 * absent.
 */
package com.brilario.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binds popup_share_menu: the view-only and edit entries with their check marks, and remove.
 */
public final class PermissionPopupBinding implements ViewBinding {
  public final View rootView;

  public final TextView permissionViewOnly;

  public final View viewOnlyCheck;

  public final TextView permissionEdit;

  public final View editCheck;

  public final TextView remove;

  public PermissionPopupBinding(View rootView, TextView permissionViewOnly, View viewOnlyCheck,
      TextView permissionEdit, View editCheck, TextView remove) {
    this.rootView = rootView;
    this.permissionViewOnly = permissionViewOnly;
    this.viewOnlyCheck = viewOnlyCheck;
    this.permissionEdit = permissionEdit;
    this.editCheck = editCheck;
    this.remove = remove;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PermissionPopupBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this labeled block leaves id on the
    // view that was null; if edit_check is missing, the lookup of remove never runs and the error
    // names edit_check.
    missingId: {
      id = R.id.permission_view_only;
      TextView permissionViewOnly = ViewBindings.findChildViewById(rootView, id);
      if (permissionViewOnly == null) break missingId;
      id = R.id.view_only_check;
      View viewOnlyCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewOnlyCheck == null) break missingId;
      id = R.id.permission_edit;
      TextView permissionEdit = ViewBindings.findChildViewById(rootView, id);
      if (permissionEdit == null) break missingId;
      id = R.id.edit_check;
      View editCheck = ViewBindings.findChildViewById(rootView, id);
      if (editCheck == null) break missingId;
      id = R.id.remove;
      TextView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) break missingId;
      // Reached only when all five lookups returned views.
      return new PermissionPopupBinding(rootView, permissionViewOnly, viewOnlyCheck, permissionEdit,
          editCheck, remove);
    }
    // Reached only by a break; the message names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
