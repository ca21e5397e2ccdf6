/*
 * Shows the localized share label as a ToggleButton sized to its content and tagged through
 * ShareButtonSemantics. The button stays disabled unless the caller passes isEnabled as true.
 */
package com.brilario.video.sharing.compose.widgets.button

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import com.brilario.R
import com.brilario.core.compose.buttons.ToggleButton

@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    isEnabled: Boolean = false,
    onClick: () -> Unit,
) {
    // wrapContentSize runs after the caller's modifier, so the button keeps its own size inside
    // any larger bounds the caller sets.
    ToggleButton(
        modifier =
            modifier
                .wrapContentSize()
                .semantics(properties = ShareButtonSemantics.instance),
        onClick = onClick,
        text = stringResource(id = R.string.share),
        enabled = isEnabled,
    )
}
