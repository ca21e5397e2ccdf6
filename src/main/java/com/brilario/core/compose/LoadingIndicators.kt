/*
 * Draws loading indicators in Compose: a spinning arc, a row of three dots and a centered
 * full-screen spinner. The arc comes from four animations on one infinite transition. Two keyframe
 * specs move its end angle and then its start angle, so it grows to 290 degrees and shrinks to
 * nothing. A base rotation turns it 286 degrees per cycle, and a step counter adds 216 degrees per
 * step. The canvas reads these values each frame and passes them to the private arc drawer.
 */
package com.brilario.core.compose

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brilario.R
import kotlin.math.abs

object LoadingIndicators {
    /**
     * This easing is shared by both keyframe specs. It shapes the half-cycle in which the end
     * angle sweeps 290 degrees, and later the half-cycle in which the start angle does.
     */
    val LoadingSpec = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

    val LoadingSize = 40.dp

    @Composable
    fun LoadingIndicator(
        modifier: Modifier = Modifier,
        size: Dp = LoadingSize,
        color: Color = ColorPalette.colorSwatch19,
        strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    ) {
        val density = LocalDensity.current
        val stroke = Stroke(
            width = with(density) { strokeWidth.toPx() },
            cap = StrokeCap.Square
        )
        // All four animations run on this one transition, so they start together. Their 1332 ms
        // cycles stay in step.
        val state = rememberInfiniteTransition()
        // Steps through 0..5 over the full period, advancing about once per arc cycle. Each step
        // turns the arc a further 216 degrees.
        val rotation = state.animateValue(
            0, 5, Int.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 6660, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
        // This turns the arc from 0 to 286 degrees per 1332 ms cycle, then restarts at 0. At a
        // cycle's end the drawn start is 290 + 286 + 216k = 576 + 216k. At the next cycle's start
        // it is 216(k + 1), exactly 360 less. So when the step advances at the boundary, the
        // restart lands at the same position.
        val baseRotation = state.animateFloat(
            0f, 286f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 6660 / 5, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            )
        )
        // The end angle leads the arc: it eases from 0 to 290 in the first half of each cycle,
        // then holds.
        val endAngle = state.animateFloat(
            0f, 290f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(FirstKeyframesSpec),
                repeatMode = RepeatMode.Restart
            )
        )
        // The start angle trails: it holds at 0 for the first half, then eases to 290. So the
        // sweep |end - start| goes 0, then 290 at 666 ms, then 0 again at 1332 ms.
        val startAngle = state.animateFloat(
            0f, 290f,
            animationSpec = infiniteRepeatable(
                animation = keyframes(SecondKeyframesSpec),
                repeatMode = RepeatMode.Restart
            )
        )
        // progressSemantics with no value marks the canvas as indeterminate progress for
        // accessibility.
        Canvas(
            modifier
                .progressSemantics()
                .size(size)
        ) {
            CircularSpinnerArc(
                strokeWidth,
                color,
                stroke,
                size,
                rotation.value,
                endAngle.value,
                startAngle.value,
                baseRotation.value
            )
        }
    }

    /** Three small dots in a row, the busy state of a button. */
    @Composable
    fun Dots(modifier: Modifier = Modifier) {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Each dot is a 6 dp circle with 4 dp gaps, so the row is 3 × 6 + 2 × 4 = 26 dp wide.
            repeat(3) { Box(Modifier.size(6.dp).background(ColorPalette.LoadingIndicatorColor, CircleShape)) }
        }
    }

    @Composable
    fun FullScreenLoading(modifier: Modifier = Modifier) {
        // Fills the space it is given and centers the spinner; the test tag lets UI tests find it.
        Box(
            modifier
                .fillMaxSize()
                .testTag("TsFullScreenLoading"),
            contentAlignment = Alignment.Center,
        ) {
            LoadingIndicator(
                size = dimensionResource(R.dimen.full_screen_lottie_size),
                strokeWidth = 6.dp,
            )
        }
    }

    private fun DrawScope.CircularSpinnerArc(
        strokeWidth: Dp,
        color: Color,
        stroke: Stroke,
        diameter: Dp,
        rotation: Int,
        endAngle: Float,
        startAngle: Float,
        baseRotation: Float,
    ) {
        // The arc start combines the rotation step, the base rotation and the keyframed start angle
        val rotationOffset = (rotation * 216f) % 360f
        // The stroke is centered on the arc path, so insetting by half its width keeps it inside
        // the diameter. For 40 dp with a 6 dp stroke, the inset is 3 dp and the arc box is 34 dp.
        val inset = strokeWidth.toPx() / 2
        val arcDimension = diameter.toPx() - 2 * inset
        // At step 5 the offset is 5 * 216 % 360 = 0, the same as step 0, so the wrap back to 0 adds
        // no jump.
        drawArc(
            color = color,
            startAngle = startAngle + baseRotation + rotationOffset,
            sweepAngle = abs(endAngle - startAngle),
            useCenter = false,
            style = stroke,
            topLeft = Offset(inset, inset),
            size = Size(arcDimension, arcDimension)
        )
    }
}
