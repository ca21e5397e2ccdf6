/*
 * Holds ready-made composable lambdas that render each dialog variant and a close icon with fixed
 * sample text. Most buttons are wired to the no-op action objects beside this file. Because they
 * are objects, the same instances are passed on every recomposition. Each lambda takes no
 * arguments, so it can be dropped straight into any composable slot.
 */
package com.brilario.core.compose

import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.brilario.R

object PreviewContent {

    /**
     * Draws the ic_close drawable with a fixed content description for accessibility.
     */
    val CloseIconSlot: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "Close button",
        )
    }

    val MultipleInstitutionsDialog: @Composable () -> Unit = {
        FullSizeButtonDialog(
            Modifier,
            "Multiple institutions in Examplia\u2122 Enterprise",
            buildAnnotatedString {
                // The newline sits inside the bold span, so the bold title ends its own line and
                // the plain text starts on the next.
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append("This is an example title")
                    append("\n")
                }
                append("This is normal text")
            },
            "Ok",
            MultipleInstitutionsPositiveAction,
            MultipleInstitutionsCloseAction,
        )
    }

    /**
     * This is the package-qualified name of the dialog function. Inside this object, the bare name
     * would refer to this property of the same name. It passes three separate actions, plus the
     * close drawable id.
     */
    val SubtitleDialog: @Composable () -> Unit = {
        com.brilario.core.compose.SubtitleDialog(
            Modifier.width(300.dp),
            "Dialog Title",
            "Dialog subtitle",
            "This is the message of the dialog, which should be quite long",
            "Go ahead",
            "Cancel",
            SubtitleDialogNegativeAction,
            SubtitleDialogPositiveAction,
            SubtitleDialogCloseAction,
            R.drawable.ic_close,
        )
    }

    /**
     * Qualified for the same reason as SubtitleDialog above.
     */
    val DismissDialog: @Composable () -> Unit = {
        com.brilario.core.compose.DismissDialog(
            Modifier.width(300.dp),
            "Dialog Title",
            "This is the message of the dialog, which should be quite long",
            "Go ahead",
            "Cancel",
            "Dismiss",
            DismissDialogPositiveAction,
            DismissDialogNegativeAction,
            DismissDialogDismissAction,
        )
    }

    /**
     * Qualified for the same reason as SubtitleDialog above.
     */
    val MessageDialog: @Composable () -> Unit = {
        com.brilario.core.compose.MessageDialog(
            Modifier.width(300.dp),
            "Dialog Title",
            "This is the message of the dialog, which should be quite long",
            "Go ahead",
            "Cancel",
            MessageDialogPositiveAction,
            MessageDialogNegativeAction,
        )
    }

    /**
     * Supplies both a message and a negative label, the counterpart of the case below that passes
     * null for them.
     */
    val ConfirmationDialogWithNegativeAction: @Composable () -> Unit = {
        ConfirmationDialog(
            Modifier.width(300.dp),
            "This is a Dialog title",
            "This is the message of the dialog",
            positiveText = "Positive",
            negativeText = "Negative",
            positiveClick = ConfirmationDialogPositiveAction,
            negativeClick = ConfirmationDialogNegativeAction,
        )
    }

    /**
     * Passes null for both the message and the negative label to preview that case. negativeClick is
     * still supplied because the call requires it.
     */
    val ConfirmationDialogWithoutNegativeAction: @Composable () -> Unit = {
        ConfirmationDialog(
            Modifier.width(300.dp),
            "Do you want to do this?",
            null,
            positiveText = "Go ahead",
            negativeText = null,
            positiveClick = PositiveOnlyDialogPositiveAction,
            negativeClick = PositiveOnlyDialogNegativeAction,
        )
    }

    /**
     * Passes true positionally after the message. The clicks use EmptyAction and
     * HighlightedDialogNegativeAction rather than objects from this package's files.
     */
    val ConfirmationDialogWithHighlightedPositiveAction: @Composable () -> Unit = {
        ConfirmationDialog(
            Modifier.width(300.dp),
            "Primary positive",
            "Hey. This dialog has a primary button as positive",
            true,
            "Positive",
            "Negative",
            EmptyAction,
            HighlightedDialogNegativeAction,
        )
    }
}
