/*
 * Wraps LabeledIconButton with the share icon and the localized automatic share label, passing on
 * the click and a caller modifier that it tags for UI tests.
 */
package com.brilario.video.sharing.compose.widgets.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.brilario.R

@Composable
fun AutomaticShareSettingsButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Two test tags reach the same button: one through the modifier here, and one through
    // testTagText, which LabeledIconButton applies after it.
    LabeledIconButton(
        modifier = modifier.testTag("ButtonAutomaticShareSettings"),
        text = stringResource(id = R.string.automatic_share),
        icon = R.drawable.ic_share,
        contentDescription = "",
        testTagText = "button_automatic_share_settings",
        onClick = onClick,
    )
}
