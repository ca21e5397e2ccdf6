/*
 * Shows a Compose FullSizeButtonDialog whose body is an AnnotatedString, with a title and an OK
 * button taken from R.string.common_ok. create() puts the title, message and button text into the
 * arguments Bundle and keeps the positive and dismiss callbacks in fields. The message is read
 * back through MessageArgumentDelegate, which checks its type. Both buttons dismiss the fragment,
 * and each dismissal, clicked or not, then reaches onDismiss, which calls the stored dismiss
 * callback.
 */
package com.brilario.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.core.compose.FullSizeButtonDialog
import com.brilario.core.compose.theme.ThemedButton
import com.brilario.core.extensions.LazyProperty
import com.brilario.core.extensions.isBigScreen
import com.brilario.core.extensions.lockScreenOrientation
import kotlin.reflect.KProperty

class AnnotatedMessageDialog : DialogFragment() {

    private object DialogPositiveNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    private object DialogNegativeNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    private object DialogDismissNoOp : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Reads title_dialog_message from the fragment's arguments; e.g. a String stored there throws
     * the ClassCastException below, and a missing key or absent arguments fail at the cast, since
     * null cannot become a non-null AnnotatedString.
     */
    private class MessageArgumentDelegate :
        (Fragment, KProperty<*>) -> AnnotatedString {

        override fun invoke(
            thisRef: Fragment,
            property: KProperty<*>,
        ): AnnotatedString {
            val value = thisRef.arguments?.get("title_dialog_message")
            if (value != null && value !is AnnotatedString) {
                throw ClassCastException("Property for title_dialog_message has different class type")
            }
            return value as AnnotatedString
        }
    }

    /**
     * Property that reads the message from the Fragment arguments.
     */
    private val messageDelegate = LazyProperty(MessageArgumentDelegate())

    /**
     * Read inside setContent, after create() has set the arguments, so the type check runs when
     * the dialog is composed rather than when it is built.
     */
    private val message: AnnotatedString by messageDelegate

    private var onPositiveClick: () -> Unit = DialogPositiveNoOp
    /**
     * A val that create() does not assign, so the close button runs this no-op and then dismisses.
     */
    private val onNegativeClick: () -> Unit = DialogNegativeNoOp
    private var onDismiss: () -> Unit = DialogDismissNoOp

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedButton {
                    // The title falls back to an empty string, and the button label is resolved
                    // through the ComposeView's context.
                    FullSizeButtonDialog(
                        title = (requireArguments().getString("title_dialog_title") ?: ""),
                        body = message,
                        primaryButton = this@apply.context.getString(R.string.common_ok),
                        onPositiveClick = {
                            onPositiveClick()
                            dismiss()
                        },
                        onCloseClick = {
                            onNegativeClick()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    /**
     * On a positive click the order is onPositiveClick, then dismiss(), then this override calling
     * the onDismiss callback, so a caller passing both gets both.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss.invoke()
    }

    override fun onStart() {
        super.onStart()
        if (!requireContext().isBigScreen) {
            // The call is skipped whenever isBigScreen is true for this context.
            lockScreenOrientation(95)
        }
    }

    /**
     * Creates dialogs with annotated strings.
     */
    @Suppress("FunctionNaming")
    companion object AnnotatedDialogFactory {

        fun create(
            title: String,
            message: AnnotatedString,
            positiveButton: String,
            onPositiveClick: () -> Unit,
            onDismiss: () -> Unit,
        ): AnnotatedMessageDialog {
            val arguments = bundleOf(
                "title_dialog_title" to title,
                "title_dialog_message" to message,
                "title_dialog_positive_button" to positiveButton,
            )
            // The callbacks go into fields, not the Bundle, so they are only present on instances
            // made here.
            return AnnotatedMessageDialog().apply {
                this.arguments = arguments
                this.onPositiveClick = onPositiveClick
                this.onDismiss = onDismiss
            }
        }
    }
}
