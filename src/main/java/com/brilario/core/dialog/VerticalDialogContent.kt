/*
 * Builds the vertical dialog's Compose body from five argument texts, routing each of the three
 * clicks to a handler object wrapping the same fragment.
 */
package com.brilario.core.dialog

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brilario.core.compose.DismissDialog

@Composable
internal fun VerticalDialogContent(fragment: VerticalDialogFragment) {
    // requireArguments throws when no bundle was set, so arguments must exist before composition;
    // a missing key only yields an empty string.
    val args = fragment.requireArguments()
    DismissDialog(
        modifier = Modifier.wrapContentHeight(),
        title = args.getString("vertical_dialog_title").orEmpty(),
        message = args.getString("vertical_dialog_message").orEmpty(),
        positiveText = args.getString("vertical_dialog_positive_button").orEmpty(),
        negativeText = args.getString("vertical_dialog_negative_button").orEmpty(),
        dismissText = args.getString("vertical_dialog_dismiss_button").orEmpty(),
        positiveClick = DialogPositiveHandler(fragment),
        negativeClick = DialogNegativeHandler(fragment),
        dismissClick = DialogSecondaryHandler(fragment)
    )
}
