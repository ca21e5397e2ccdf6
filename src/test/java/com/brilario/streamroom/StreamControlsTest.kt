package com.brilario.streamroom

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class StreamControlsTest {

    @Test
    fun micAndCameraButtonsTurnTheUsersStreamOnAndOffAParticipantTappedIsPinnedAndASharedScreenShows() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val (colleague, _) = participant(app, "client", "Sam Lee")
        var heardAudio = false
        colleague.setStreamPropertiesListener(object : com.opentok.android.Session.StreamPropertiesListener {
            override fun onStreamHasAudioChanged(s: com.opentok.android.Session, st: com.opentok.android.Stream, has: Boolean) { heardAudio = has }
            override fun onStreamHasVideoChanged(s: com.opentok.android.Session, st: com.opentok.android.Stream, has: Boolean) {}
            override fun onStreamHasCaptionsChanged(s: com.opentok.android.Session, st: com.opentok.android.Stream, has: Boolean) {}
            override fun onStreamVideoTypeChanged(s: com.opentok.android.Session, st: com.opentok.android.Stream, t: com.opentok.android.Stream.StreamVideoType) {}
            override fun onStreamVideoDimensionsChanged(s: com.opentok.android.Session, st: com.opentok.android.Stream, w: Int, h: Int) {}
        })
        try {
            signInWithCompleteProfile(app)
            val (_, controller) = openRoomLink(app)
            val room = controller.get()
            val manager = room.presenter.openTokManager
            fun sam() = manager.subscriberModelsState.value.firstOrNull { it.name == "Sam Lee" }
            idleUntil { manager.publisher?.stream != null && sam() != null }
            // The stream goes out with microphone and camera off; the buttons turn them on.
            room.tap("MicButton")
            room.tap("CameraButton")
            idleUntil { heardAudio }
            assertTrue(manager.publisher!!.publishAudio && manager.publisher!!.publishVideo && heardAudio)
            assertTrue(room.presenter.isMuted.value && room.presenter.isVideoActive.value)
            // Tapped again, they mute the microphone and turn the camera off.
            room.tap("MicButton"); room.tap("CameraButton")
            idleUntil { !heardAudio }
            assertTrue(!manager.publisher!!.publishAudio && !manager.publisher!!.publishVideo && !heardAudio)
            // A tap on the participant's tile.
            room.presenter.delegate.onStreamChanged(sam()!!.streamId)
            idleUntil { manager.pinnedParticipantState.value?.view != null }
            assertEquals("Sam Lee", manager.pinnedParticipantState.value!!.name)
            // The colleague shares a screen: it is shown until the sharing stops.
            val screen = com.opentok.android.Publisher.Builder(app).name("Sam's screen").screen().build()
            colleague.publish(screen)
            idleUntil { room.presenter.streamFlow.value != null }
            assertEquals("Sam's screen", room.presenter.streamFlow.value!!.name)
            colleague.unpublish(screen)
            idleUntil { room.presenter.streamFlow.value == null }
            assertEquals(null, room.presenter.streamFlow.value)
            controller.pause().stop().destroy()
        } finally {
            colleague.disconnect()
            app.server.stop()
        }
    }
}
