/*
 * Walks the stream screen's controls in one test, against a second OpenTok session joined as a
 * client participant. The test waits on the presenter's OpenTok manager state until the
 * colleague's feed is laid out in the room's window, then pins them with their pin button. It then
 * has the colleague share a screen and stop, and toggles the microphone and camera buttons both
 * ways. Last, it leaves the room. A stream-properties listener on the colleague's session stands
 * in for the far end.
 */
package com.brilario.streamroom

import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.compose.ColorPalette
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun aParticipantIsListedAndPinnedToItsPageASharedScreenGetsItsPageAndTheRightHandButtonsMuteTurnVideoOffAndLeave() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        val (colleague, _) = participant(app, "client", "Sam Lee")
        // The colleague's session reports audio changes on the streams it sees, so this flag shows
        // whether the user's microphone reaches the others.
        var heardAudio = false
        colleague.setStreamPropertiesListener(object : Session.StreamPropertiesListener {
            override fun onStreamHasAudioChanged(s: Session, st: Stream, has: Boolean) { heardAudio = has }
            override fun onStreamHasVideoChanged(s: Session, st: Stream, has: Boolean) {}
            override fun onStreamHasCaptionsChanged(s: Session, st: Stream, has: Boolean) {}
            override fun onStreamVideoTypeChanged(s: Session, st: Stream, t: Stream.StreamVideoType) {}
            override fun onStreamVideoDimensionsChanged(s: Session, st: Stream, w: Int, h: Int) {}
        })
        try {
            signInWithCompleteProfile(app)
            val (_, controller) = openRoomLink(app)
            val room = controller.get()
            val manager = room.presenter.openTokManager
            val screenRoot = room.window.decorView
            // This is read fresh on each call, because the subscriber models state is replaced as
            // participants come and go.
            fun sam() = manager.subscriberModelsState.value.firstOrNull { it.name == "Sam Lee" }
            // No theatre camera: the main feed page says so; the participants page lists the colleague with their feed.
            room.runUntil { manager.publisher?.stream != null && sam()?.view?.rootView == screenRoot && room.shows("Sam Lee") }
            assertEquals(screenRoot, sam()!!.view!!.rootView)
            assertTrue(room.shows("Sam Lee") && room.shows(room.getString(R.string.main_feed_not_streaming)))
            // Their pin button pins them: they leave the participants page for the pinned participant's page.
            val samsView = sam()!!.view!!
            // The name itself is not clickable, so tap falls through to the first clickable node
            // after it, which is their pin button.
            room.tap("Sam Lee")
            room.runUntil { manager.pinnedParticipantState.value?.view != null && samsView.rootView == screenRoot }
            assertEquals("Sam Lee" to screenRoot, manager.pinnedParticipantState.value!!.name to samsView.rootView)
            // Once pinned, the name no longer appears on the participants page.
            assertFalse(room.shows("Sam Lee"))
            // The colleague shares a screen: it gets its page until the sharing stops.
            val screen = Publisher.Builder(app).name("Sam's screen").screen().build()
            colleague.publish(screen)
            room.runUntil { room.presenter.streamFlow.value?.view?.rootView == screenRoot }
            val sharedView = room.presenter.streamFlow.value!!.view!!
            assertEquals(screenRoot, sharedView.rootView)
            colleague.unpublish(screen)
            // Once sharing stops, the shared view is detached from the window, which shows its
            // page is gone.
            room.runUntil { !sharedView.isAttachedToWindow }
            assertFalse(sharedView.isAttachedToWindow)
            // The stream goes out with microphone and camera off; the right-hand buttons turn them on, then off.
            room.tap(icon(R.drawable.ic_mic_off))
            room.tap(icon(R.drawable.ic_camera_off))
            // The wait covers the far session's report, not only the local toggle.
            idleUntil { heardAudio }
            assertTrue(manager.publisher!!.publishAudio && manager.publisher!!.publishVideo && heardAudio)
            assertTrue(room.shows(icon(R.drawable.ic_mic_on)) && room.shows(icon(R.drawable.ic_camera_on)))
            // Both buttons are toggled back before waiting, so the check below covers audio and
            // video together.
            room.tap(icon(R.drawable.ic_mic_on)); room.tap(icon(R.drawable.ic_camera_on))
            idleUntil { !heardAudio }
            assertTrue(!manager.publisher!!.publishAudio && !manager.publisher!!.publishVideo && !heardAudio)
            assertTrue(room.shows(icon(R.drawable.ic_mic_off)) && room.shows(icon(R.drawable.ic_camera_off)))
            // The leave button closes the room.
            room.tap(icon(R.drawable.ic_logout, ColorPalette.colorSwatch12))
            assertTrue(room.isFinishing)
            // The room is only finishing; closing the controller carries the activity through to
            // destroy.
            controller.close()
        } finally {
            // The colleague's session is disconnected even if the test fails.
            colleague.disconnect()
            app.server.stop()
        }
    }
}
