package com.brilario.core.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/** Tints the drawable with [color], blended with [mode]. */
fun Drawable.tintWithMode(@ColorInt color: Int, mode: BlendModeCompat) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
}

/** Tints the drawable with [color] (SRC_IN: the colour takes the drawable's shape). */
fun Drawable.tint(@ColorInt color: Int) = tintWithMode(color, BlendModeCompat.SRC_IN)

fun Drawable.tintDrawable(@ColorInt color: Int) = tint(color)

fun Drawable.tintDrawableWithMode(@ColorInt color: Int, mode: BlendModeCompat) = tintWithMode(color, mode)
