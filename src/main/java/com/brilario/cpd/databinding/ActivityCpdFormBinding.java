/*
 * Gives typed access to the CPD request form's toolbar, name, email and license inputs, request
 * button and progress bar. inflate creates the layout without a parent and passes it to bind. bind
 * resolves each child by id and either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.brilario.cpd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brilario.R;

/**
 * Binding for activity_cpd_form: the toolbar, the three inputs, the request button and the
 * loading indicator. The root is also held as formRoot.
 */
public final class ActivityCpdFormBinding implements ViewBinding {
  private final View rootView;

  public final Toolbar cpdFormToolbar;

  public final EditText email;

  public final View formRoot;

  public final EditText licenseNumber;

  public final ProgressBar loading;

  public final EditText name;

  public final Button requestCpdButton;

  private ActivityCpdFormBinding(View rootView, Toolbar cpdFormToolbar, EditText email,
      EditText licenseNumber, ProgressBar loading, EditText name, Button requestCpdButton) {
    this.rootView = rootView;
    this.cpdFormToolbar = cpdFormToolbar;
    this.email = email;
    // Set from the root instead of a lookup, so bind has no check for it and this field cannot be
    // null.
    this.formRoot = rootView;
    this.licenseNumber = licenseNumber;
    this.loading = loading;
    this.name = name;
    this.requestCpdButton = requestCpdButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityCpdFormBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_cpd_form, null, false));
  }

  /**
   * Looks the views up in layout order and fails naming the first one missing.
   */
  public static ActivityCpdFormBinding bind(View rootView) {
    int id;
    // The labelled block lets every failed lookup break out to one error path, and id holds the
    // last id tried, so the message names the failing view. For example, with the toolbar and name
    // found but email absent, id is R.id.email when the block exits and later views are not
    // searched.
    missingId: {
      id = R.id.cpd_form_toolbar;
      Toolbar cpdFormToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cpdFormToolbar == null) {
        break missingId;
      }
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      id = R.id.license_number;
      EditText licenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumber == null) {
        break missingId;
      }
      id = R.id.request_cpd_button;
      Button requestCpdButton = ViewBindings.findChildViewById(rootView, id);
      if (requestCpdButton == null) {
        break missingId;
      }
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      return new ActivityCpdFormBinding(rootView, cpdFormToolbar, email, licenseNumber, loading,
          name, requestCpdButton);
    }
    // getResourceName turns the numeric id into its package:type/entry text, so the message ends
    // in id/email for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
