/*
 * Renders a full-width ColumnButton labelled "Full button" whose click is NoOpAction, so tapping
 * it does nothing.
 */
package com.brilario.core.compose.buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object FullButtonContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ColumnButton(
            Modifier.fillMaxWidth(),
            NoOpAction,
            "Full button",
        )
    }
}
