/*
 * Lays out the help screen's error state: a top app bar whose back icon calls onToolbarBackClick,
 * above a full-screen error view, on a swatch-colored background.
 */
package com.brilario.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.brilario.R
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.ErrorViews
import com.brilario.core.compose.TopAppBar

/**
 * onToolbarBackClick defaults to a no-op, while contactSupport must be supplied by the caller.
 */
@Composable
fun HelpErrorScreen(
    modifier: Modifier = Modifier,
    onToolbarBackClick: () -> Unit = {},
    contactSupport: () -> Unit,
) {
    // The column is tagged so UI tests can find this screen's root.
    Column(
        modifier = modifier
            .background(ColorPalette.colorSwatch11)
            .testTag("HelpErrorScreen")
    ) {
        TopAppBar(
            titleRes = R.string.help_title,
            navigationIconRes = R.drawable.ic_back,
            onNavigationClick = onToolbarBackClick,
        )
        // The error view's support link is routed to contactSupport.
        ErrorViews.FullScreenErrorView(
            onSupportClick = contactSupport
        )
    }
}
