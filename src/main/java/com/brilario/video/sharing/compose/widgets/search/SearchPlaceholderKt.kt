/*
 * Draws the hint inside the empty search field with a fixed 16sp normal-weight style and a palette
 * colour, apart from the theme typography used for entered text.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.brilario.R
import com.brilario.core.compose.ColorPalette

/**
 * Placeholder for the search input.
 */
@Composable
internal fun searchPlaceholder() {
    Text(
        text = stringResource(R.string.search_users),
        color = ColorPalette.colorSwatch16,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
    )
}
