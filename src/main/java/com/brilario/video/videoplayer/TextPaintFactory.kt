/*
 * Builds a new white text paint 10 dp tall, converted to pixels for the context's screen density,
 * each time it is invoked as a function.
 */
package com.brilario.video.videoplayer

import android.content.Context
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.brilario.R
import com.brilario.core.extensions.dpToPixels

internal class TextPaintFactory(val context: Context) : () -> TextPaint {
  override fun invoke() = TextPaint().apply {
    color = ContextCompat.getColor(context, R.color.ts_white)
    textSize = context.dpToPixels(10f)
  }
}
