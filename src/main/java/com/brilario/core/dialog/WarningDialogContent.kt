/*
 * Builds the warning dialog's Compose body from the fragment's four argument texts, with absent
 * keys becoming empty strings.
 */
package com.brilario.core.dialog

import androidx.compose.runtime.Composable
import com.brilario.core.compose.MessageDialog

@Composable
internal fun WarningDialogContent(fragment: WarningDialogFragment) {
    val args = fragment.requireArguments()
    // Each button calls the matching callback property of the fragment first and dismisses it
    // second, so the callback runs before the dialog closes.
    MessageDialog(
        title = args.getString("warning_dialog_title").orEmpty(),
        message = args.getString("warning_dialog_message").orEmpty(),
        positiveText = args.getString("warning_dialog_positive_button").orEmpty(),
        negativeText = args.getString("warning_dialog_negative_button").orEmpty(),
        positiveClick = {
            fragment.onPositiveClick()
            fragment.dismiss()
        },
        negativeClick = {
            fragment.onNegativeClick()
            fragment.dismiss()
        }
    )
}
