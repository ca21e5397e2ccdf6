/*
 * Builds the binding for the profile picture actions layout from its inflated root view, serving
 * as the factory for the fragment's viewBinding delegate. It looks up the three option TextViews
 * one after another and stops at the first one missing.
 */
package com.brilario.profile

import androidx.viewbinding.ViewBindings

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brilario.R
import com.brilario.profile.databinding.FragmentProfilePictureActionsBinding

object ProfilePictureBindingFactory : (View) -> FragmentProfilePictureActionsBinding {

  override operator fun invoke(view: View): FragmentProfilePictureActionsBinding {
    // missingId is moved ahead before each lookup, so the exception names the view that failed.
    // For example, if the first two views are found but take_photo is not, the message names
    // take_photo.
    var missingId = R.id.choose_from_library
    val chooseFromLibrary = ViewBindings.findChildViewById(view, R.id.choose_from_library) as TextView?
    if (chooseFromLibrary != null) {
      missingId = R.id.remove_current_photo
      val removeCurrentPhoto = ViewBindings.findChildViewById(view, R.id.remove_current_photo) as TextView?
      if (removeCurrentPhoto != null) {
        missingId = R.id.take_photo
        val takePhoto = ViewBindings.findChildViewById(view, R.id.take_photo) as TextView?
        if (takePhoto != null) {
          // The root of the layout has to be a LinearLayout
          view as LinearLayout
          // The argument order chooseFromLibrary, removeCurrentPhoto, takePhoto must match the
          // binding constructor's parameters.
          return FragmentProfilePictureActionsBinding(chooseFromLibrary, removeCurrentPhoto, takePhoto)
        }
      }
    }
    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
  }
}
