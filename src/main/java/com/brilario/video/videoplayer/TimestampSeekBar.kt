/*
 * A seek bar with a transparent thumb that draws the formatted value of positionMs at the thumb's
 * horizontal position, along the bottom edge of the view. Every draw formats positionMs again, so
 * the text shows whatever value was stored most recently. Both helper listeners receive this bar
 * at construction.
 */
package com.brilario.video.videoplayer

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.brilario.R
import com.brilario.core.utils.TimeFormatUtils

/**
 * [AppCompatSeekBar] displaying the current position of playback at the position of the thumb
 */
class TimestampSeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs, 0) {
    // Prevents the progress paint from being initialised unless it's used
    private val progressPaintLazy: Lazy<TextPaint> = lazy(TextPaintFactory(context))
    internal val seekListener: SeekBarTimeListener = SeekBarTimeListener(this)
    internal val uiHelper: PlayerStateListener = PlayerStateListener(this)
    var timeBar: DefaultTimeBar? = null

    var player: Player? = null

    init {
        isIndeterminate = false
        thumb = ContextCompat.getDrawable(
            context,
            R.drawable.ic_transparent_thumb
        )

    }

    private val currentTimestamp: String
        get() = TimeFormatUtils.formatDuration(positionMs)

    private val progressPaint: TextPaint
        get() = progressPaintLazy.value

    // Current progress expressed as a percentage in a range 0 <= x <= 100
    private val progressPercentage: Double
        get() = progress / max.toDouble() * 100.0

    /**
     * Assigning this value does not invalidate the view; the new text appears on the next draw.
     */
    var positionMs: Long = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val progressThumbCenter = thumb.bounds.centerX()

        val text = currentTimestamp

        canvas?.drawText(
            /* text = */ text,
            /* x = */ when {
                // At 97 percent of max or more, the text x is moved 2 pixels left of the thumb
                // center. For example, progress 98 of max 100 is 98 percent, so x is the center
                // minus 2.
                progressPercentage < 97 -> progressThumbCenter.toFloat()
                else -> progressThumbCenter.toFloat() - 2
            },
            /* y = */ height.toFloat(),
            /* paint = */ progressPaint,
        )
    }
}
