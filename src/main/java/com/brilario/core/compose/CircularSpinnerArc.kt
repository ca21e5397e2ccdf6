/*
 * Draws one spinner arc whose start and sweep angles come from four Compose State values, which
 * are read again on every invoke. Colour, stroke, arc length and diameter are fixed when the arc
 * is constructed.
 */
package com.brilario.core.compose

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max

/**
 * Draws an arc with a variable start and sweep angle.
 *
 */
internal class CircularSpinnerArc(
  private val arcLength: Float,
  private val arcColor: Color,
  private val arcStroke: Stroke,
  private val arcDiameter: Float,
  rotationStepState: State<Int>,
  frontProgressState: State<Float>,
  backProgressState: State<Float>,
  rotationOffsetState: State<Float>
) : (DrawScope) -> Unit {
  private val rotationStep by rotationStepState
  private val frontProgress by frontProgressState
  private val backProgress by backProgressState
  private val rotationOffset by rotationOffsetState

  override fun invoke(drawScope: DrawScope) {
    // Each rotation step advances 216 degrees, wrapped at 360, so steps 1, 2 and 3 give 216, 72
    // and 288.
    val rotation = ((rotationStep * 216f) % 360)
    val start = (backProgress)
    val sweep = abs(frontProgress - backProgress)
    val startAngle = rotation + START_ANGLE + rotationOffset + start
    val radius = arcDiameter / 2
    // Half of the arc length converted to degrees
    val offset = (arcLength / radius) * (180f / PI).toFloat() / 2
    // For example, an arcLength of 10 and a diameter of 40 give 0.5 rad, about 28.6 degrees, so
    // the start moves by about 14.3 degrees.
    val arcStartAngle = (startAngle + offset)
    // The sweep is floored at 0.1 degrees, so equal front and back progress never gives a zero
    // sweep.
    val arcSweepAngle = max(sweep, 0.1f)

    with(drawScope) {
      val diameterOffset = arcStroke.width / 2
      // The circle's size comes from the draw area's width; arcDiameter only feeds the angle
      // offset above.
      val arcDimen = size.width - 2 * diameterOffset
      drawArc(
        color = arcColor,
        startAngle = arcStartAngle,
        sweepAngle = arcSweepAngle,
        useCenter = false,
        topLeft = Offset(diameterOffset, diameterOffset),
        size = Size(arcDimen, arcDimen),
        style = arcStroke
      )
    }
  }

  companion object {
    private const val START_ANGLE = -90f
  }

}
