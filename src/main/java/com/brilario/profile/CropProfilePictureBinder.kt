/*
 * Builds DialogCropProfilePictureBinding from the crop dialog's inflated root, finding each
 * required view by ID and throwing a NullPointerException with the resource name for the first one
 * missing. The label is only checked, and the root is cast to ConstraintLayout, which throws
 * ClassCastException for any other root type.
 */
package com.brilario.profile

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilario.R
import com.brilario.core.views.FocusView
import androidx.viewbinding.ViewBinding

object CropProfilePictureBinder : (View) -> DialogCropProfilePictureBinding {

    override fun invoke(view: View): DialogCropProfilePictureBinding {
        val id = R.id.cancel
        val firstButton = view.findViewById<Button>(id) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id))
        )
        val id1 = R.id.crop_image_label
        // Only confirms the label exists; the binding keeps no reference to it.
        view.findViewById<TextView>(id1) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id1))
        )
        val id2 = R.id.focus_view
        val focusView = view.findViewById<FocusView>(id2) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id2))
        )
        val id3 = R.id.update_image
        val secondButton = view.findViewById<Button>(id3) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(id3))
        )
        // Argument order must match the constructor: root, cancel button, focus view, then update
        // button.
        return DialogCropProfilePictureBinding(
            view as ConstraintLayout,
            firstButton,
            focusView,
            secondButton
        )
    }
}

/**
 * Binding of dialog_crop_profile_picture, built by CropProfilePictureBinder: firstButton is the
 * cancel button and secondButton the update-image button.
 */
class DialogCropProfilePictureBinding(
    private val rootView: ConstraintLayout,
    @JvmField val firstButton: Button,
    @JvmField val focusView: FocusView,
    @JvmField val secondButton: Button,
) : ViewBinding {

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
     * casting.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
