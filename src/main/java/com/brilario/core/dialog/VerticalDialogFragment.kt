package com.brilario.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.brilario.core.compose.theme.ThemedButton

/**
 * This fragment is a dialog that is used to display a title and message to the user, as well as
 * three buttons: a primary button, a secondary button, and a tertiary button.
 * The data for the fragment is passed in the fragment's arguments as a bundle.
 * The click callbacks are assigned to properties of the fragment.
 */
class VerticalDialogFragment : DialogFragment() {

    /**
     * Callbacks live in properties, not the bundle, so a fragment recreated by the system has the
     * empty defaults while its texts survive in the arguments.
     */
    var onPositiveClick: () -> Unit = {}

    var onNegativeClick: () -> Unit = {}

    var onDismiss: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Compose content reads the arguments when it is composed, so they must be set before
        // the view is created.
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedButton { VerticalDialogContent(this@VerticalDialogFragment) }
            }
        }
    }

    /**
     * Cancelability is applied on start, once the dialog exists, and is read from the arguments
     * each time.
     */
    override fun onStart() {
        super.onStart()

        // Without arguments the dialog stays cancelable; a missing key makes it non-cancelable.
        isCancelable = (arguments?.getBoolean("vertical_dialog_cancelable") ?: true)
    }

    companion object
}
