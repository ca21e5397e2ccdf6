/*
 * Shows a Compose ConfirmationDialog inside a DialogFragment, with a title, an optional message
 * and one or two buttons. The Factory's create() puts the texts and the primary flag into the
 * arguments Bundle under ts_dialog_ keys and keeps both click callbacks in fields. onCreateView
 * reads that Bundle back, and each button runs its stored callback before dismissing. onStart
 * calls lockScreenOrientation unless the context counts as a big screen.
 */
package com.brilario.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brilario.core.compose.ConfirmationDialog
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.extensions.lockScreenOrientation

class AlertDialog : DialogFragment() {

    /**
     * These private no-ops back the fields when they are never set, while create() defaults
     * instead to the public AlertNegativeNoOp and AlertPositiveNoOp.
     */
    private object AlertDefaultPositiveNoOp : () -> Unit {
        override fun invoke() {}
    }

    private object AlertDefaultNegativeNoOp : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Callbacks live only in these fields, not in the Bundle, so an instance built without
     * create() runs the no-ops.
     */
    private var negativeAction: () -> Unit = AlertDefaultNegativeNoOp

    private var positiveAction: () -> Unit = AlertDefaultPositiveNoOp

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedButton {
                    // requireArguments() throws if no arguments were set; a missing title or
                    // positive text becomes an empty string, while message and negativeText stay
                    // nullable.
                    ConfirmationDialog(
                        title = requireArguments().getString("ts_dialog_title") ?: "",
                        message = requireArguments().getString("ts_dialog_message"),
                        isDismissible = requireArguments().getBoolean("ts_dialog_positive_primary"),
                        positiveText = requireArguments().getString("ts_dialog_positive_button") ?: "",
                        negativeText = requireArguments().getString("ts_dialog_negative_button"),
                        positiveClick = {
                            positiveAction.invoke()
                            dismiss()
                        },
                        negativeClick = {
                            negativeAction.invoke()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The call is skipped whenever isBigScreen is true for this context.
        if (!requireContext().isBigScreen) {
            lockScreenOrientation(85)
        }
    }

    /**
     * Base Factory class for creating Alert dialog instances.
     */
    @Suppress("FunctionNaming")
    companion object Factory {

        /**
         * Only title and positiveButton are required; e.g. create("Delete?", positiveButton =
         * "OK") gives a null message and negative text, with no-op callbacks.
         */
        fun create(
            title: String,
            message: String? = null,
            negativeButton: String? = null,
            positiveButton: String,
            primary: Boolean = false,
            onNegativeClick: () -> Unit = AlertNegativeNoOp,
            onPositiveClick: () -> Unit = AlertPositiveNoOp,
        ): AlertDialog {
            val arguments = bundleOf(
                "ts_dialog_title" to title,
                "ts_dialog_message" to message,
                "ts_dialog_negative_button" to negativeButton,
                "ts_dialog_positive_button" to positiveButton,
                "ts_dialog_positive_primary" to primary
            )
            // The fields are set on the new instance before it is returned, so they are in place
            // before any view is created.
            return AlertDialog().apply {
                this.arguments = arguments
                this.negativeAction = onNegativeClick
                this.positiveAction = onPositiveClick
            }
        }
    }
}
