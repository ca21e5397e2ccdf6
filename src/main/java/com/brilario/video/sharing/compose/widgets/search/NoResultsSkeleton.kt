/*
 * Lays out three identical placeholder rows. Each row is a round avatar-sized box followed by a
 * bar 12 dp tall that fills 60 percent of the space left after its start padding. Everything is
 * painted pale grey.
 */
package com.brilario.video.sharing.compose.widgets.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens

/**
 * Grey placeholder rows in the shape of search results (an avatar and a name line), shown while
 * there is no result list yet.
 */
@Composable
fun NoResultsSkeleton(modifier: Modifier = Modifier) {
    val horizontal = Dimens.horizontalPadding
    val vertical = Dimens.verticalPadding
    Column(modifier = modifier) {
        // The row count is fixed at three, whatever the available height.
        repeat(3) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal, vertical, horizontal, vertical),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(Modifier.size(Dimens.avatarSize).background(ColorPalette.paleGrey, CircleShape))
                // The padding comes before fillMaxWidth, so the 0.6 fraction applies to the width
                // that remains after the start padding.
                Box(
                    Modifier
                        .padding(start = horizontal)
                        .fillMaxWidth(0.6f)
                        .height(12.dp)
                        .background(ColorPalette.paleGrey, RoundedCornerShape(4.dp))
                )
            }
        }
    }
}
