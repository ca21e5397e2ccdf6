/*
 * Custom view that draws a progress arc clockwise from the top of a circle, a small half-circle
 * track at that start point, and a lime dot at the arc's moving end. onMeasure derives the radius
 * and both bounds rectangles from the measured width and configures the paints, so drawing relies
 * on a measure pass having run. Setting sweep invalidates the view. onDraw then places the dot by
 * trigonometry and tints both arcs with an alpha that rises with sweep.
 */
package com.brilario.simulation.ui.widgets.tap.tapandhold

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.brilario.R
import com.brilario.core.extensions.getColorCompat
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class ArcProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
  private val arcPaint = Paint()
  private val dotPaint = Paint()
  private val arcBounds = RectF()
  private val trackBounds = RectF()
  private val trackStartAngle = 90f
  private val trackSweep = 180f
  private val strokeWidth = 20f
  private val dotSize = 10f
  private val greenChannel = 255
  private val blueChannel = 209
  private var viewWidth = 0f
  private var arcDiameter = 0f
  private val startAngle = 270f

  /**
   * Arc length in degrees from the top; each assignment triggers a redraw.
   */
  var sweep = 270f
    set(value) {
      field = value
      invalidate()
    }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // sweep 0 gives angle π, so sin 0 and cos −1 put the dot at the top; sweep 90 gives π/2, which
    // puts it at the right. This matches drawArc's 270° start and clockwise sweep, with
    // arcDiameter serving as the radius.
    val angle = (-sweep / 180.0) * PI + PI
    val a = sin(angle) * arcDiameter
    val b = (cos(angle) * arcDiameter) + (viewWidth / 2)
    canvas.drawCircle((a + (viewWidth / 2)).toFloat(), b.toFloat(), dotSize / 2, dotPaint)

    // E.g. sweep 0 gives alpha 31, the initial 270 gives about 198, and 360 gives about 254.
    val dotAlpha = (sweep / 1.614f) + 31
    arcPaint.apply {
      color = Color.argb(dotAlpha.toInt(), 0, greenChannel, blueChannel)
      // The track is drawn with the thin dotSize stroke; the stroke is reset to strokeWidth before
      // the main arc because both arcs share arcPaint and its colour.
      strokeWidth = dotSize
    }
    canvas.drawArc(trackBounds, trackStartAngle, trackSweep, false, arcPaint)

    arcPaint.strokeWidth = strokeWidth
    canvas.drawArc(arcBounds, startAngle, sweep, false, arcPaint)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    viewWidth = measuredWidth.toFloat()
    // The radius used for both the dot and arcBounds is the view width minus the 20px stroke; e.g.
    // a 200px-wide view gives 180.
    arcDiameter = viewWidth - strokeWidth

    val radius = viewWidth / 2
    val topLeft = radius - arcDiameter
    val bottomRight = radius + arcDiameter
    arcBounds.set(topLeft, topLeft, bottomRight, bottomRight)

    // The track rectangle is a dotSize square centred on the arc's top point (viewWidth/2,
    // topLeft), and drawArc from 90° sweeping 180° traces its left half.
    val trackTopLeftX = (viewWidth / 2) - (dotSize / 2)
    val trackTopLeftY = topLeft - (dotSize / 2)
    val trackBottomRightX = (viewWidth / 2) + (dotSize / 2)
    val trackBottomRightY = topLeft + (dotSize / 2)
    trackBounds.set(trackTopLeftX, trackTopLeftY, trackBottomRightX, trackBottomRightY)

    arcPaint.apply {
      isAntiAlias = true
      style = Paint.Style.STROKE
    }

    dotPaint.apply {
      isAntiAlias = true
      strokeWidth = dotSize
      style = Paint.Style.STROKE
      color = getColorCompat(R.color.base_lime, context)
    }
  }
}
