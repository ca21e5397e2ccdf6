/*
 * Renders the stream room's right-side control column. The page index in visibilityState becomes a
 * 0-or-1 target, which animates over 300 ms into a progress value. MotionLayout reads that value
 * to place the buttons. The mute, video and telestration states and the six click callbacks are
 * not read here; they go straight down to StreamRightButtonsContent, which draws the buttons
 * inside the layout. IntLambdaStart and IntLambdaEnd supply the slide offsets.
 */
package com.brilario.streamroom.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ExperimentalMotionApi
import androidx.constraintlayout.compose.MotionLayout
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens

/**
 * The right-hand buttons slide in and out with visible, and move between the main feed's set
 * (with the draw button) and the other pages' set as visibilityState (the page) leaves 0.
 */
@OptIn(ExperimentalMotionApi::class)
@Composable
fun StreamRightButtons(
    modifier: Modifier,
    visible: Boolean,
    visibilityState: Int,
    muteState: State<Boolean>,
    videoActiveState: State<Boolean>,
    telestrateActiveState: State<Boolean>,
    onMicButtonClick: () -> Unit,
    onVideoButtonClick: () -> Unit,
    onLeaveButtonClick: () -> Unit,
    onMakeNoteButtonClick: () -> Unit,
    onTelestrationButtonClick: () -> Unit,
    onHandButtonClick: () -> Unit,
) {
    // Motion progress follows the visibility state: 0 when it is 0, else 1.
    val progress = animateFloatAsState(if (visibilityState == 0) 0.0f else 1.0f, tween(300, easing = LinearOutSlowInEasing))
    // Enter and exit use the same 400f spring; the 300 duration above applies only to progress.
    AnimatedVisibility(
        visible,
        modifier,
        slideInHorizontally(spring(stiffness = 400.0f, visibilityThreshold = IntOffset.VisibilityThreshold), IntLambdaStart),
        slideOutHorizontally(spring(stiffness = 400.0f, visibilityThreshold = IntOffset.VisibilityThreshold), IntLambdaEnd),
    ) {
        // The background gradient runs from left to right, from colorSwatch20 at 60% alpha to the
        // same colour fully opaque. The column is therefore most solid at its right edge.
        val gradientEnd = ColorPalette.colorSwatch20
        // A progress of 0 shows the StreamControlsConstraints set and 1 shows
        // ControlsConstraintSetBlock; values in between blend the two while the animation runs.
        // Any non-zero page, for example 2, still targets 1.
        MotionLayout(
            ConstraintSet(StreamControlsConstraints()),
            ConstraintSet(ControlsConstraintSetBlock),
            progress.value,
            modifier.testTag("StreamRightButtonsSet").fillMaxHeight()
                .background(Brush.horizontalGradient(listOf(gradientEnd.copy(alpha = 0.6f), gradientEnd)))
                .wrapContentWidth()
                .padding(top = Dimens.rightButtonsTopPadding, bottom = Dimens.rightButtonsBottomPadding),
        ) {
            // The arguments are passed by position, in an order that differs from this function's
            // parameters. Reordering them must follow the content function's signature, or the
            // callbacks and states land on the wrong buttons.
            StreamRightButtonsContent(
                onLeaveButtonClick, onMakeNoteButtonClick, telestrateActiveState, onTelestrationButtonClick,
                onHandButtonClick, muteState, onMicButtonClick, videoActiveState, onVideoButtonClick,
            )
        }
    }
}
