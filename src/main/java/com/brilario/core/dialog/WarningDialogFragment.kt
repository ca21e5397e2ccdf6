/*
 * Shows a warning in a DialogFragment whose view is a ComposeView rendering WarningDialogContent
 * inside ThemedButton. newInstance stores the four texts in the argument bundle and the two
 * callbacks on properties, and the content reads both back through the fragment. onStart calls
 * configureFragment only on screens that are not big.
 */
package com.brilario.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.configureFragment
import com.brilario.core.extensions.isBigScreen

class WarningDialogFragment : DialogFragment() {

    var onPositiveClick: () -> Unit = {}

    var onNegativeClick: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                ThemedButton { WarningDialogContent(this@WarningDialogFragment) }
            }
        }

    override fun onStart() {
        super.onStart()
        if (!requireContext().isBigScreen()) {
            configureFragment(widthPercentage = 85)
        }
    }

    companion object {
        fun newInstance(
            title: String,
            message: String,
            negativeButton: String?,
            positiveButton: String?,
            onNegativeClick: () -> Unit,
            onPositiveClick: () -> Unit
        ) = WarningDialogFragment().apply {
            // Null button texts are stored as null and later shown as empty strings through
            // orEmpty.
            arguments = bundleOf(
                "warning_dialog_title" to title,
                "warning_dialog_message" to message,
                "warning_dialog_negative_button" to negativeButton,
                "warning_dialog_positive_button" to positiveButton
            )
            // Callbacks live outside the bundle, so a fragment recreated by the system keeps only
            // the no-op defaults.
            this.onNegativeClick = onNegativeClick
            this.onPositiveClick = onPositiveClick
        }
    }
}
