/*
 * Shows an image clipped to a rounded rectangle the size of the view, with the corner radius taken
 * from the small_spacing dimension.
 */
package com.brilario.simulation.ui.widgets.gallery.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.brilario.R

class RoundCornersImageView : AppCompatImageView {
    private val path = Path()
    private val bounds = RectF()

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    override fun onDraw(canvas: Canvas) {
        val cornerRadius = context.resources.getDimension(R.dimen.small_spacing)
        // The path is rebuilt from the current size on every draw, so a resized view still clips
        // correctly.
        path.reset()
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // Clipping must come before super.onDraw so that the image itself is drawn inside the
        // corners.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
