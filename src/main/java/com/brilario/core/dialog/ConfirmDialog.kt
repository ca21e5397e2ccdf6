/*
 * Shows a Compose SubtitleDialog with a title, subtitle, message, two text buttons and a close
 * icon. create() puts the five strings into the arguments Bundle under title_dialog_ keys and the
 * four callbacks into fields. onCreateView reads the Bundle inside setContent and ties the
 * positive, close and negative clicks to positiveAction, secondaryAction and negativeAction. A
 * cancel reaches onCancel and runs dismissAction, and onStart calls lockScreenOrientation on
 * contexts that are not big screens.
 */
package com.brilario.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.brilario.R
import com.brilario.core.compose.SubtitleDialog
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.extensions.lockScreenOrientation

class ConfirmDialog : DialogFragment() {

    private object ConfirmPositiveNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    private object ConfirmSecondaryNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    private object ConfirmNegativeNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    private object ConfirmDismissNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Each field starts as a private no-op and is replaced by create(); none is saved in the
     * Bundle, so an instance built without create() keeps the no-ops.
     */
    private var positiveAction: () -> Unit = ConfirmPositiveNoOp
    private var secondaryAction: () -> Unit = ConfirmSecondaryNoOp
    private var negativeAction: () -> Unit = ConfirmNegativeNoOp
    private var dismissAction: () -> Unit = ConfirmDismissNoOp

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedButton {
                    // requireArguments() throws if create() did not set arguments, and any missing
                    // string below falls back to an empty one.
                    val bundle = requireArguments()

                    // Every click runs its action first and then calls dismiss(); dismissAction is
                    // left to dismissals without a button (see onCancel).
                    SubtitleDialog(
                        title = bundle.getString("title_dialog_title") ?: "",
                        subTitle = bundle.getString("title_dialog_subtitle") ?: "",
                        message = bundle.getString("title_dialog_message") ?: "",
                        positiveText = bundle.getString("title_dialog_positive_button") ?: "",
                        negativeText = bundle.getString("title_dialog_negative_button") ?: "",
                        positiveClick = {
                            positiveAction.invoke()
                            dismiss()
                        },
                        onCloseClick = {
                            secondaryAction.invoke()
                            dismiss()
                        },
                        negativeClick = {
                            negativeAction.invoke()
                            dismiss()
                        },
                        closeIcon = R.drawable.ic_close

                    )
                }
            }
        }
    }

    /**
     * Runs when the dialog is cancelled (back, a touch outside), not after the positive, secondary
     * and negative clicks, whose own actions answer it.
     */
    override fun onCancel(dialog: DialogInterface) {
        // super runs first; DialogFragment still calls onDismiss after a cancel, but this class
        // leaves that method alone, so dismissAction runs once per cancel.
        super.onCancel(dialog)
        dismissAction.invoke()
    }

    override fun onStart() {
        super.onStart()
        if (!requireContext().isBigScreen) {
            // Skipped whenever isBigScreen is true for this context.
            lockScreenOrientation(90)
        }
    }

    @Suppress("FunctionNaming")
    companion object Factory {

        /**
         * All nine parameters are required; onSecondaryClick answers the close icon, and
         * onDismissClick answers a cancel such as the back key.
         */
        fun create(
            title: String,
            subtitle: String,
            message: String,
            negativeButton: String,
            positiveButton: String,
            onPositiveClick: () -> Unit,
            onSecondaryClick: () -> Unit,
            onNegativeClick: () -> Unit,
            onDismissClick: () -> Unit,
        ): ConfirmDialog {
            // No callback goes into the Bundle; these keys must match the ones read in
            // onCreateView, or the texts come out empty.
            val arguments = bundleOf(
                "title_dialog_title" to title,
                "title_dialog_subtitle" to subtitle,
                "title_dialog_message" to message,
                "title_dialog_negative_button" to negativeButton,
                "title_dialog_positive_button" to positiveButton
            )
            // The fields are set before the instance is returned, so they are in place before any
            // view is created.
            return ConfirmDialog().apply {
                this.arguments = arguments
                this.positiveAction = onPositiveClick
                this.secondaryAction = onSecondaryClick
                this.dismissAction = onDismissClick
                this.negativeAction = onNegativeClick
            }
        }
    }
}
