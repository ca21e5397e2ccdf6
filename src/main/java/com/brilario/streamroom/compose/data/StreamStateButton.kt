/*
 * Pairs a drawable resource with the tint colour to draw it in.
 */
package com.brilario.streamroom.compose.data

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class StreamStateButton(@DrawableRes val drawable: Int, val tintColor: Color)
