/*
 * Sets its height from its width. The constructor reads the aspectRatio styled attribute once, and
 * onMeasure replaces the incoming height spec with an exact size of width × ratio.
 */
package com.brilario.simulation.ui.widgets.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.brilario.R
import com.brilario.core.firebase.EventLogger
import timber.log.Timber

/**
 * Container whose height is its measured width multiplied by the aspectRatio attribute
 * (1 when the attribute is missing or cannot be parsed).
 */
class AspectRatioFrame(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private var aspectRatio: Float = 1f

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AspectRatioFrame,
            0, 0
        )

        try {
            // A missing attribute falls back to "1". A non-numeric value throws, is logged below,
            // and leaves the default of 1 in place.
            aspectRatio = (typedArray.getString(0) ?: "1").toFloat()
        } catch (ex: Exception) {
            val hint = "Parse float exception: ${typedArray.getString(0)}"
            val crashlytics = EventLogger.crashlytics
            crashlytics?.recordException(ex)
            EventLogger.message("${ex.message}, Data: $hint", false)
            if(hint != null) {
                crashlytics?.log(hint)
                EventLogger.breadcrumb(hint)
            }
            Timber.e(ex, hint)
        } finally {
            // Sits in the finally block, so the TypedArray is recycled on both the success and the
            // failure path.
            typedArray.recycle()
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)

        // The parent's height spec is discarded. For example, a width of 400 with a ratio of 0.75
        // gives exactly 300, with fractional pixels truncated by toInt.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec((width * aspectRatio).toInt(), MeasureSpec.EXACTLY)
        )
    }
}
