package com.brilario.core.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Empty vertical space between stacked items, the medium spacing unless given. */
@Composable
fun VerticalSpacer(height: Dp = Dimens.spacingMedium) {
    Spacer(modifier = Modifier.height(height))
}
