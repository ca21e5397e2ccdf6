// Stand-in for Accompanist's placeholder modifier (com.google.accompanist:accompanist-placeholder), which no
// registry here serves: only the members the app calls. While visible, the placeholder colour covers the content;
// the highlight is kept but not animated.
package com.google.accompanist.placeholder

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color

interface PlaceholderHighlight {
    val highlightColor: Color

    companion object
}

private class Shimmer(override val highlightColor: Color) : PlaceholderHighlight

fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color): PlaceholderHighlight = Shimmer(highlightColor)

fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    highlight: PlaceholderHighlight? = null,
): Modifier = if (visible) drawWithContent { drawRect(color) } else this
