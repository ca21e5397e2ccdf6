/*
 * Two composables draw a circular progress spinner in the shared loading colour. The first applies
 * the caller's modifier with a thin 1.dp stroke, while the preview variant builds its own fixed
 * padding and size from Dimens.
 */
package com.brilario.core.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    CircularProgressIndicator(
        modifier = modifier,
        color = ColorPalette.LoadingIndicatorColor,
        strokeWidth = 1.dp,
    )
}

@Composable
fun LoadingIndicatorPreview() {
    // The stroke width is left at the library default; height comes from Dimens and width is
    // pinned to 1.dp.
    CircularProgressIndicator(
        modifier = Modifier
            .padding(start = Dimens.LoadingIndicatorStartPadding)
            .height(Dimens.LoadingIndicatorSize)
            .width(1.dp),
        color = ColorPalette.LoadingIndicatorColor,
    )
}
