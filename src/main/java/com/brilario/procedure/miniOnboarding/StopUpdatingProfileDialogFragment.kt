/*
 * Shows a no-title dialog that asks whether to stop updating the profile, with a choice to quit or
 * to go back and complete it. onCreateView inflates the layout, and onViewCreated then reads
 * binding, which StopUpdatingProfileDialogBinder builds from that root view, to uppercase both
 * button labels and attach their click handlers. Quitting dismisses the dialog and finishes the
 * hosting activity, while the complete-profile choice only dismisses it. The binder throws an
 * exception that names the first required view it cannot find.
 */
package com.brilario.procedure.miniOnboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import com.brilario.R
import com.brilario.core.binding.viewBinding
import com.brilario.procedure.databinding.DialogStopUpdatingProfileBinding
import java.util.Locale

internal class StopUpdatingProfileDialogFragment : DialogFragment() {

    companion object

    private val binding by viewBinding(StopUpdatingProfileDialogBinder)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here in onCreate, before the dialog is created, so that the no-title
        // flag and the light Material dialog theme take effect.
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_Material_Light_Dialog,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself; the
        // container only supplies layout parameters.
        return inflater.inflate(R.layout.dialog_stop_updating_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            quitUpdatingProfileDialogQuitButton.let {
                it.text =
                    getString(R.string.complete_profile_stop_updating_page_quit_button)
                        .uppercase(Locale.getDefault())

                it.setOnClickListener {
                    // Finishing the activity ends the whole flow. If the fragment is no longer
                    // attached, activity is null and only the dismiss happens.
                    dismiss()
                    activity?.finish()
                }
            }

            quitUpdatingProfileDialogCompleteProfileButton.let {
                it.text =
                    getString(R.string.complete_profile_suggestion_page_complete_profile_button)
                        .uppercase(Locale.getDefault())
                // Only closes the dialog and leaves the user in the hosting activity to keep
                // completing the profile.
                it.setOnClickListener { dismiss() }
            }
        }
    }

    private object StopUpdatingProfileDialogBinder : (@UnsafeVariance View) -> DialogStopUpdatingProfileBinding {
        override fun invoke(rootView: View): DialogStopUpdatingProfileBinding {
            // The root view must be a ConstraintLayout
            rootView as ConstraintLayout
            // If the root is not a ConstraintLayout, the cast above throws ClassCastException
            // before any child lookup. A view found under one of these ids but of another type
            // also fails its cast.
            val completeProfileButton =
                ViewBindings.findChildViewById<View>(rootView, R.id.quit_updating_profile_dialog_complete_profile_button) as android.widget.TextView?
            val id: Int
            // Lookups run in a fixed order and stop at the first missing view. For example, if
            // both the image and the title are missing, id holds the image's id.
            if (completeProfileButton == null) {
                id = R.id.quit_updating_profile_dialog_complete_profile_button
            } else {
                val image =
                    ViewBindings.findChildViewById<View>(rootView, R.id.quit_updating_profile_dialog_image) as android.widget.ImageView?
                if (image == null) {
                    id = R.id.quit_updating_profile_dialog_image
                } else {
                    val quitButton =
                        ViewBindings.findChildViewById<View>(rootView, R.id.quit_updating_profile_dialog_quit_button) as android.widget.TextView?
                    if (quitButton == null) {
                        id = R.id.quit_updating_profile_dialog_quit_button
                    } else {
                        val subtitle =
                            ViewBindings.findChildViewById<View>(rootView, R.id.quit_updating_profile_dialog_subtitle) as android.widget.TextView?
                        if (subtitle == null) {
                            id = R.id.quit_updating_profile_dialog_subtitle
                        } else {
                            val title =
                                ViewBindings.findChildViewById<View>(rootView, R.id.quit_updating_profile_dialog_title) as android.widget.TextView?
                            if (title == null) {
                                id = R.id.quit_updating_profile_dialog_title
                            } else {
                                // All five views must exist, but only the root and the two buttons
                                // go into the binding.
                                return DialogStopUpdatingProfileBinding(
                                    rootView,
                                    completeProfileButton,
                                    quitButton,
                                )
                            }
                        }
                    }
                }
            }
            val missingId = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + missingId)
        }
    }
}
