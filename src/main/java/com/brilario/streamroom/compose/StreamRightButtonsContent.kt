/*
 * Emits six action buttons in a fixed order. The draw, mic and video buttons take their flag from
 * a State read here, so this function recomposes when those change; leave, note and hand always
 * get true.
 */
package com.brilario.streamroom.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.testTag

/**
 * The right-hand buttons, each under the layout id the motion layout's constraint sets name.
 */
@Composable
internal fun StreamRightButtonsContent(onLeave: () -> Unit, onNote: () -> Unit, isDrawing: State<Boolean>, onDraw: () -> Unit, onHand: () -> Unit, isMicOn: State<Boolean>, onMic: () -> Unit, isVideoOn: State<Boolean>, onVideo: () -> Unit) {
    LogoutButton(Modifier.layoutId("leaveButton"), true, onLeave)
    LocationStarButton(Modifier.layoutId("noteButton"), true, onNote)
    // Only the draw button also carries a test tag, chained after its layout id.
    DrawButton(Modifier.layoutId("editButton").testTag("TelestrationButton"), isDrawing.value, onDraw)
    HandButton(Modifier.layoutId("handButton"), true, onHand)
    MicButton(Modifier.layoutId("micButton"), isMicOn.value, onMic)
    CameraButton(Modifier.layoutId("videoButton"), isVideoOn.value, onVideo)
}
