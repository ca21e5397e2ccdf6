package com.brilario.streamroom.compose

import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.MotionLayoutDebugFlags
import com.brilario.core.compose.ColorPalette
import com.brilario.core.compose.Dimens
import java.util.EnumSet

/**
 * Parameter flags arrive in 3-bit slots. changed carries the first ten parameters from bit 1 up:
 * modifier at 0xe, visible at 0x70, and so on up to onMakeNoteButtonClick at 0x70000000. changed1
 * carries onTelestrationButtonClick (0xe) and onHandButtonClick (0x70).
 */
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
    composer: androidx.compose.runtime.h,
    changed: Int,
    changed1: Int
) {
    var dirty = changed
    val restartComposer = composer.h(887358833)
    // A slot the caller left at zero is filled from restartComposer: the higher value (4 for
    // modifier) on true, the lower (2) on false. Non-zero slots are kept as given.
    if (changed and 0xe == 0) {
        dirty = (if (restartComposer.I(modifier)) 4 else 2) or changed
    }
    if (changed and 0x70 == 0) {
        dirty = dirty or (if (restartComposer.a(visible)) 32 else 16)
    }
    if (changed and 0x380 == 0) {
        dirty = dirty or (if (restartComposer.d(visibilityState)) 256 else 128)
    }
    if (changed and 0x1c00 == 0) {
        dirty = dirty or (if (restartComposer.I(muteState)) 2048 else 1024)
    }
    if (changed and 0xe000 == 0) {
        dirty = dirty or (if (restartComposer.I(videoActiveState)) 16384 else 8192)
    }
    if (changed and 0x70000 == 0) {
        dirty = dirty or (if (restartComposer.I(telestrateActiveState)) 131072 else 65536)
    }
    if (changed and 0x380000 == 0) {
        dirty = dirty or (if (restartComposer.w(onMicButtonClick)) 1048576 else 524288)
    }
    if (changed and 0x1c00000 == 0) {
        dirty = dirty or (if (restartComposer.w(onVideoButtonClick)) 8388608 else 4194304)
    }
    if (changed and 0xe000000 == 0) {
        dirty = dirty or (if (restartComposer.w(onLeaveButtonClick)) 67108864 else 33554432)
    }
    val dirtyFlags = if (changed and 0x70000000 == 0) {
        dirty or (if (restartComposer.w(onMakeNoteButtonClick)) 536870912 else 268435456)
    } else {
        dirty
    }
    val dirty1 = if (changed1 and 0xe == 0) {
        changed1 or (if (restartComposer.w(onTelestrationButtonClick)) 4 else 2)
    } else {
        changed1
    }
    val dirtyFlags1 = if (changed1 and 0x70 == 0) {
        // The test is negated here, but the mapping is the same as in the other slots: true gives
        // 32, false gives 16.
        dirty1 or (if (!restartComposer.w(onHandButtonClick)) 16 else 32)
    } else {
        dirty1
    }
    // Nothing changed since the last composition: skip the whole group.
    if (dirtyFlags and 0x5b6db6db == 306783378 && dirtyFlags1 and 0x5b == 18 && restartComposer.i()) {
        // 306783378 is the sum of every lower slot value in dirtyFlags (2 + 16 + 128 + ... +
        // 268435456), and 18 is 2 + 16 for dirtyFlags1.
        restartComposer.C()
    } else {
        // Motion progress follows the visibility state: 0 when it is 0, else 1.
        val progress: State<Float> = androidx.compose.animation.core.e.a(
            if (visibilityState == 0) 0.0f else 1.0f,
            androidx.compose.animation.core.k.d(300, 0, androidx.compose.animation.core.y.b, 2),
            0.0f,
            null,
            restartComposer,
            0,
            28
        )
        val enterThreshold = androidx.compose.animation.core.g2.a()
        // Enter and exit use the same 400f spec with a threshold from g2.a(). The 300 duration
        // above applies only to progress.
        val enterTransition = androidx.compose.animation.l0.l(
            androidx.compose.animation.core.k.c(400.0f, androidx.compose.ui.unit.h(enterThreshold), 1),
            IntLambdaStart
        )
        val exitThreshold = androidx.compose.animation.core.g2.a()
        // Scope and flags are ignored; everything the body reads is captured from the enclosing
        // call.
        val content = { _: androidx.compose.animation.c0, innerComposer: androidx.compose.runtime.h, _: Int ->
            val taggedModifier = androidx.compose.foundation.layout.o2.f(
                androidx.compose.ui.platform.x2.a(modifier, "StreamRightButtonsSet")
            )
            val gradientEnd = ColorPalette.colorSwatch20
            var buttonsModifier = androidx.activity.r.y0(
                androidx.compose.foundation.layout.o2.s(
                    androidx.activity.r.B(
                        taggedModifier,
                        androidx.compose.ui.graphics.r.a.a(listOf(gradientEnd.copy(alpha = 0.6f), gradientEnd))
                    ),
                    null,
                    3
                ),
                0.0f,
                Dimens.rightButtonsTopPadding,
                0.0f,
                Dimens.rightButtonsBottomPadding,
                5
            )
            val startConstraintSet = androidx.constraintlayout.compose.b0(RightButtonsStartConstraints)
            val endConstraintSet = androidx.constraintlayout.compose.b0(RightButtonsEndConstraints)
            val progressValue = progress.value

            // Motion layout between the start and end constraint sets.
            innerComposer.t(-1330873847)
            val debugFlags = EnumSet.of(MotionLayoutDebugFlags.NONE)
            innerComposer.t(-1330870962)
            innerComposer.t(-1401224268)
            innerComposer.t(-3687241)
            var measurerValue = innerComposer.u()
            val empty = androidx.compose.runtime.h.a.a
            if (measurerValue == empty) {
                // The measurer, then the scope built on it, then the progress holder are each
                // created only when nothing is stored yet, and reused afterwards. The scope must
                // come after the measurer it wraps.
                measurerValue = androidx.constraintlayout.compose.h0()
                innerComposer.n(measurerValue)
            }
            innerComposer.H()
            val measurer = measurerValue as androidx.constraintlayout.compose.h0
            innerComposer.t(-3687241)
            var scopeValue = innerComposer.u()
            if (scopeValue == empty) {
                scopeValue = androidx.constraintlayout.compose.g0(measurer)
                innerComposer.n(scopeValue)
            }
            innerComposer.H()
            val motionScope = scopeValue as androidx.constraintlayout.compose.g0
            innerComposer.t(-3687241)
            var motionProgressValue = innerComposer.u()
            if (motionProgressValue == empty) {
                // Created once at 0. Its value is overwritten with progress on every pass, so an
                // existing measure policy sees new progress without being rebuilt.
                motionProgressValue = androidx.activity.r.l0(0.0f)
                innerComposer.n(motionProgressValue)
            }
            innerComposer.H()
            val motionProgress = motionProgressValue as androidx.compose.runtime.m1<Float>
            motionProgress.value = progressValue
            innerComposer.t(-1875584384)
            val keys = arrayOf<Any?>(257, debugFlags, 0L, startConstraintSet, endConstraintSet, null)
            innerComposer.t(-3685570)
            var invalid = false
            for (key in keys) {
                // Any key reporting true, including either constraint set, forces a new measure
                // policy below.
                invalid = invalid or innerComposer.I(key)
            }
            var measurePolicyValue = innerComposer.u()
            if (invalid || measurePolicyValue == empty) {
                val currentProgress = motionProgress.value
                val transition = measurer.m
                // Both collections are emptied, and the transition is set to the current progress,
                // before the new policy is created from the same motionProgress.
                transition.b_3.clear()
                measurer.d_3.clear()
                transition.d(0, currentProgress, 0)
                measurePolicyValue = androidx.constraintlayout.compose.f0(
                    measurer,
                    startConstraintSet,
                    endConstraintSet,
                    motionProgress
                )
                innerComposer.n(measurePolicyValue)
            }
            innerComposer.H()
            val measurePolicy = measurePolicyValue as androidx.compose.ui.layout.h0
            innerComposer.H()
            val forcedScaleFactor = measurer.j
            val noneFlag = MotionLayoutDebugFlags.NONE
            if (debugFlags.contains(noneFlag) && forcedScaleFactor.isNaN()) {
                innerComposer.t(-1401222327)
                // Same content and measurePolicy as the boxed path, but without the wrapping box,
                // scaling or overlays.
                androidx.compose.ui.layout.v.a(
                    androidx.activity.u.D(buttonsModifier, false, DirectMotionSemanticsLambda(measurer)),
                    androidx.compose.runtime.internal.b.b(
                        innerComposer,
                        -819896774,
                        StreamRightButtonsContent(
                            motionScope,
                            onLeaveButtonClick,
                            dirtyFlags,
                            onMakeNoteButtonClick,
                            telestrateActiveState,
                            onTelestrationButtonClick,
                            dirtyFlags1,
                            onHandButtonClick,
                            muteState,
                            onMicButtonClick,
                            videoActiveState,
                            onVideoButtonClick
                        )
                    ),
                    measurePolicy,
                    innerComposer,
                    48,
                    0
                )
                innerComposer.H()
            } else {
                innerComposer.t(-1401223142)
                // A NaN scale skips scaling, and exactly 1 also leaves buttonsModifier untouched.
                // Any other value scales both axes equally.
                if (!forcedScaleFactor.isNaN()) {
                    val scale = measurer.j
                    if (scale != 1.0f) {
                        buttonsModifier = androidx.compose.ui.graphics.a0.b(
                            buttonsModifier, scale, scale, 0.0f, 0.0f, null, false, 131068
                        )
                    }
                }
                // Box wrapping the layout so the scale and debug overlays can be drawn.
                innerComposer.t(-1990474327)
                val boxMeasurePolicy = androidx.compose.foundation.layout.l.c(
                    androidx.compose.ui.a.a_2.a,
                    false,
                    innerComposer
                )
                innerComposer.t(1376089335)
                val density = innerComposer.J(androidx.compose.ui.platform.n1.e_3) as androidx.compose.ui.unit.c
                val layoutDirection = innerComposer.J(androidx.compose.ui.platform.n1.k_3) as androidx.compose.ui.unit.l
                val nodeFactory = androidx.compose.ui.node.g.a.b_3
                // The box gets a bare Modifier; background, padding and scale stay on
                // buttonsModifier for the inner layout.
                val skippableContent = androidx.compose.ui.layout.v.b(Modifier)
                if (innerComposer.j() !is androidx.compose.runtime.d) {
                    androidx.activity.r.g0()
                    throw NullPointerException()
                }
                innerComposer.z()
                if (innerComposer.f()) {
                    innerComposer.B(nodeFactory)
                } else {
                    innerComposer.m()
                }
                innerComposer.A()
                androidx.compose.runtime.g3.G(innerComposer, boxMeasurePolicy, androidx.compose.ui.node.g.a.e_3)
                androidx.compose.runtime.g3.G(innerComposer, density, androidx.compose.ui.node.g.a.d_3)
                androidx.compose.runtime.g3.G(innerComposer, layoutDirection, androidx.compose.ui.node.g.a.f)
                innerComposer.c()
                skippableContent.invoke(androidx.compose.runtime.o2(innerComposer), innerComposer, 0)
                innerComposer.t(2058660585)
                innerComposer.t(-1253629305)
                val boxScope = androidx.compose.foundation.layout.o.a_4
                androidx.compose.ui.layout.v.a(
                    androidx.activity.u.D(buttonsModifier, false, MotionSemanticsLambda(measurer)),
                    androidx.compose.runtime.internal.b.b(
                        innerComposer,
                        -819900388,
                        StreamRightButtonsBoxedContent(
                            motionScope,
                            onLeaveButtonClick,
                            dirtyFlags,
                            onMakeNoteButtonClick,
                            telestrateActiveState,
                            onTelestrationButtonClick,
                            dirtyFlags1,
                            onHandButtonClick,
                            muteState,
                            onMicButtonClick,
                            videoActiveState,
                            onVideoButtonClick
                        )
                    ),
                    measurePolicy,
                    innerComposer,
                    48,
                    0
                )
                // The overlay uses the same forcedScaleFactor that scaled buttonsModifier and is
                // drawn after the content.
                if (!forcedScaleFactor.isNaN()) {
                    innerComposer.t(-922833881)
                    measurer.e(boxScope, forcedScaleFactor, innerComposer, 518)
                    innerComposer.H()
                } else {
                    // Each branch pairs one t(...) with one H(), so both sides leave the same
                    // balance of calls.
                    innerComposer.t(-922833807)
                    innerComposer.H()
                }
                if (!debugFlags.contains(noneFlag)) {
                    innerComposer.t(-922833740)
                    measurer.j(boxScope, innerComposer, 70)
                    innerComposer.H()
                } else {
                    innerComposer.t(-922833689)
                    innerComposer.H()
                }
                innerComposer.H()
                innerComposer.H()
                innerComposer.o()
                innerComposer.H()
                innerComposer.H()
                innerComposer.H()
            }
            innerComposer.H()
            innerComposer.H()
            innerComposer.H()
        }
        // The callee takes visible before modifier, so the flags swap their slots: visible's bits
        // 4-6 shift down to 1-3, and modifier's bits 1-3 shift up to 4-6.
        androidx.compose.animation.b0.e(
            visible,
            modifier,
            enterTransition,
            androidx.compose.animation.l0.o(
                androidx.compose.animation.core.k.c(400.0f, androidx.compose.ui.unit.h(exitThreshold), 1),
                IntLambdaEnd
            ),
            null,
            androidx.compose.runtime.internal.b.b(restartComposer, -1488569447, content),
            restartComposer,
            dirtyFlags shr 3 and 0xe or 0x30d80 or (dirtyFlags shl 3 and 0x70),
            16
        )
    }
    val scope = restartComposer.Y()
    if (scope != null) {
        // The restart repeats the call with the same arguments. changed has bit 0 forced on;
        // changed1 is passed without it.
        scope.a { nextComposer: androidx.compose.runtime.h, _: Int ->
            StreamRightButtons(
                modifier,
                visible,
                visibilityState,
                muteState,
                videoActiveState,
                telestrateActiveState,
                onMicButtonClick,
                onVideoButtonClick,
                onLeaveButtonClick,
                onMakeNoteButtonClick,
                onTelestrationButtonClick,
                onHandButtonClick,
                nextComposer,
                androidx.activity.r.L0(changed or 1),
                androidx.activity.r.L0(changed1)
            )
        }
    }
}
