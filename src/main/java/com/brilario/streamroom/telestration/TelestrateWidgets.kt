/*
 * Compose screen that draws every path held by a Telestrator and, while telestratorState is true,
 * turns drag gestures into new paths. Each path gets its own canvas, whose alpha animates toward
 * zero once Telestrator marks the path as fading. A drag start adds a PathItem and makes it
 * active. Drag moves append points, and a drag end or the point limit passes the path to
 * finishActivePath. A top canvas in both branches tracks its width and calls rescalePaths so
 * stored points follow resizes.
 */
package com.brilario.streamroom.telestration

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag

@Composable
fun TelestrateScreen(
    modifier: Modifier = Modifier,
    telestratorState: State<Boolean>,
    telestrator: Telestrator,
) {
    Box(
        modifier = Modifier.testTag("TelestrateScreen"),
    ) {
        telestrator.paths.forEach { path ->
            val fadeOutFloat = remember { mutableFloatStateOf(1f) }
            // The target is written during drawing. The tween length is maxPointsPerPath read as
            // milliseconds, 2000 here, which matches the two-second delay before Telestrator marks
            // the path faded out.
            val animatedAlpha = animateFloatAsState(
                targetValue = fadeOutFloat.value,
                animationSpec = tween(durationMillis = telestrator.maxPointsPerPath),
            )
            Canvas(
                modifier = modifier
                    .aspectRatio(telestrator.aspectRatio)
                    .background(Color.Transparent),
            ) {
                // This branch takes effect on the redraw caused by Telestrator appending a point
                // after markFadeOut; the target then drops from path.alpha to 0 and the animation
                // takes over.
                fadeOutFloat.value = if (path.fadeOut) {
                    0f
                } else {
                    path.alpha
                }
                if (!path.fadedOut) {
                    // PointMode.Lines treats each two points, 0 with 1, 2 with 3 and so on, as the
                    // ends of separate segments rather than one polyline.
                    drawPoints(
                        points = path.points,
                        pointMode = PointMode.Lines,
                        color = path.strokeColor,
                        strokeWidth = path.strokeWidth,
                        cap = StrokeCap.Round,
                        alpha = animatedAlpha.value,
                    )
                }
            }
        }

        // Starts at 0, so the first draw always calls rescalePaths, which then only records the
        // width.
        val canvasWidth = remember { mutableFloatStateOf(0f) }
        // Enable/disable telestration
        if (telestratorState.value) {
            // Telestration DOES work - draw points.
            Canvas(
                modifier = modifier
                    .aspectRatio(telestrator.aspectRatio)
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        detectDragGestures(
                            onDragStart = { offset ->
                                val pathPoints = mutableStateListOf(offset)
                                telestrator.paths.add(
                                    PathItem(
                                        points = pathPoints,
                                        strokeColor = telestrator.randomColor,
                                    )
                                )
                                telestrator.activePathIndex = telestrator.paths.lastIndex
                            },
                            onDragEnd = {
                                telestrator.finishActivePath()
                            },
                            onDrag = { change, _ ->
                                val x = change.position.x.toInt()
                                val y = change.position.y.toInt()

                                if (x < 0 || x > this.size.width || y < 0 || y > this.size.height) {
                                    // Positions outside the canvas are dropped, but the drag and
                                    // the active path stay open.
                                    return@detectDragGestures
                                }
                                val index = telestrator.activePathIndex
                                if (index != -1) {
                                    telestrator.paths[index].points.add(change.position)
                                    // Finish the path once it holds too many points
                                    if (telestrator.paths[index].points.size > 200) {
                                        // Above 200 points the path is finished and the index is
                                        // reset to -1, so later moves in the same drag add nothing
                                        // until a new drag starts.
                                        telestrator.finishActivePath()
                                    }
                                }
                            },
                        )
                    },
            ) {
                // Points scale by old width over new width: going from 1000 to 500 gives a factor
                // of 2, so (400, 200) becomes (200, 100).
                if (canvasWidth.value != this.size.width) {
                    telestrator.rescalePaths(this.size.width)
                    canvasWidth.value = this.size.width
                }
            }
        } else {
            // Update path aspect ratio if resized.
            Canvas(
                modifier = modifier
                    .aspectRatio(telestrator.aspectRatio)
                    .background(Color.Transparent),
            ) {
                // Rescaling also runs while input is off, so the paths on screen keep following
                // resizes.
                if (canvasWidth.value != this.size.width) {
                    telestrator.rescalePaths(this.size.width)
                    canvasWidth.value = this.size.width
                }
            }
        }
    }
}
