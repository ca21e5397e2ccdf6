/*
 * Draws a white Material top bar with a full-width, center-aligned Box that holds a start-aligned
 * icon button and, when titleRes is given, a centered one-line title. The button's handler is an
 * ActionWrapper around onNavigationClick, and its icon is drawn by NavigationIconContent.
 * showNavigationIcon adds a LoadingIndicator at the end edge, and only when a title is shown; the
 * button appears whatever its value.
 */
package com.brilario.core.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Top app bar with a back button and an optional title.
 */
@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    titleRes: Int? = null,
    navigationIconRes: Int,
    onNavigationClick: () -> Unit,
    showNavigationIcon: Boolean = false,
) {
    // testTag is added after the caller's modifier, so tests find the bar by "TopAppBar" even when
    // a custom modifier is passed.
    androidx.compose.material.TopAppBar(
        modifier = modifier.testTag("TopAppBar"),
        backgroundColor = Color.White,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // The wrapper is rebuilt only when onNavigationClick changes, so the button sees a
            // stable click handler.
            val onClick = remember(onNavigationClick) { ActionWrapper(onNavigationClick) }
            IconButton(
                onClick = onClick,
                modifier = Modifier.testTag("BackButton").align(Alignment.CenterStart),
                content = { NavigationIconContent(navigationIconRes, 0)() }
            )
            // Without titleRes the bar holds only the button, and showNavigationIcon has no
            // effect.
            if (titleRes != null) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.fillMaxWidth().testTag("toolbarTitle"),
                    color = ColorPalette.colorSwatch20,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The indicator sits at the end edge, inside the same area the full-width title
                // spans.
                if (showNavigationIcon) {
                    LoadingIndicator(Modifier.align(Alignment.CenterEnd))
                }
            }
        }
    }
}
