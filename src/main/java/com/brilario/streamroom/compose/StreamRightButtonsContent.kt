package com.brilario.streamroom.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag
import androidx.constraintlayout.compose.g0

internal class StreamRightButtonsContent(scope: g0, private val onLeave: () -> Unit, private val outerChanged: Int, private val onNote: () -> Unit, private val isDrawing: State<Boolean>, private val onDraw: () -> Unit, private val changedEditHand: Int, private val onHand: () -> Unit, private val isMicOn: State<Boolean>, private val onMic: () -> Unit, private val isVideoOn: State<Boolean>, private val onVideo: () -> Unit) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the low change bits equal 2 and the composer is skipping;
        // skipToGroupEnd then keeps the previous buttons.
        if (changed and 11 != 2 || !composer.skipping) {
            // Shifting and then masking with 896 moves three bits of outerChanged into bits 7–9;
            // for example, shr 18 takes bits 25–27.
            LogoutButton(Modifier.layoutId("leaveButton"), true, onLeave, composer, 48 or (outerChanged shr 18 and 896))
            LocationStarButton(Modifier.layoutId("noteButton"), true, onNote, composer, 48 or (outerChanged shr 21 and 896))
            // DrawButton's flags leave out the 48 that the buttons passing a literal true include.
            DrawButton(Modifier.layoutId("editButton").testTag("TelestrationButton"), isActive = isDrawing.value,
                    toggle = onDraw, composer = composer, changed = changedEditHand shl 6 and 896)
            HandButton(Modifier.layoutId("handButton"), true, onHand, composer, 48 or (changedEditHand shl 3 and 896))
            MicButton(Modifier.layoutId("micButton"), isOn = isMicOn.value, toggle = onMic, composer, outerChanged shr 12 and 896)
            CameraButton(Modifier.layoutId("videoButton"), isActive = isVideoOn.value, onVideo, composer, outerChanged shr 15 and 896)
        } else composer.skipToGroupEnd()
    }
}
