/*
 * Tests joining a room from its link. The deep link must route to StreamActivity, which shows a
 * theatre camera's feed on its first page and publishes the user's own stream under the signed-in
 * name. A room that has ended must close its screen without a session. Once joined, the room
 * repository must give a member's name and picture. Participants join through a second OpenTok
 * session before the room opens, and each test stops the stub server in finally.
 */
package com.brilario.streamroom

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.R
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
class StreamRoomJoinTest {

    @Test
    fun roomLinkJoinsTheRoomShowsTheTheatreFeedAndPublishesTheUsersStream() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // c_type ds1 marks this participant as the theatre's camera, so its feed is the one
        // expected on the main page.
        val (theatre, _) = participant(app, "ds1", "Theatre 3 camera")
        try {
            signInWithCompleteProfile(app)
            val (intent, controller) = openRoomLink(app)
            // openRoomLink returns the intent the deep link screen started, and here it must name
            // StreamActivity.
            assertEquals(StreamActivity::class.java.name, intent.component!!.className)
            val room = controller.get()
            // StreamScreen, its first page showing the theatre's feed (the feed's view in the screen) in place of
            // the not-streaming text, and its right-hand buttons.
            room.runUntil { room.presenter.participantsFlow.value?.view?.rootView == room.window.decorView && room.presenter.openTokManager.publisher?.stream != null }
            val feed = room.presenter.participantsFlow.value!!
            assertEquals("Theatre 3 camera" to room.window.decorView, feed.name to feed.view!!.rootView)
            // These are test tags of the pager and of the right-hand button set.
            assertTrue(room.shows("HorizontalPager") && room.shows("StreamRightButtonsSet"))
            assertFalse(room.shows(room.getString(R.string.main_feed_not_streaming)))
            // The user's own stream went into the room, under the name of the signed-in user.
            assertEquals("Ana Reyes", room.presenter.openTokManager.publisher!!.stream.name)
            controller.close()
        } finally {
            theatre.disconnect()
            app.server.stop()
        }
    }

    @Test
    fun aRoomThatHasEndedClosesItsScreen() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // This room id is not LIVE_ROOM, and the stub data gives it as ended.
            val room = openRoomLink(app, "0f8fad5b-d9cb-469f-a165-70867728950e").second.get()
            idleUntil { room.isFinishing }
            assertTrue(room.isFinishing)
            // The session stays null, so the screen finished without connecting.
            assertEquals(null, room.presenter.openTokManager.session)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun afterJoiningAMembersNameAndPictureAreThoseTheAccountGives() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val controller = openRoomLink(app).second
            val room = controller.get()
            // The repository is only read after the session exists.
            room.runUntil { room.presenter.openTokManager.session != null }
            val members = room.presenter.openTokManager.streamRoomRepository
            // This is the same u_uuid that participant() puts in its connection data.
            val lee = "a1f4c2d0-1111-4a6b-8c3e-000000000002"
            assertEquals("Sam Lee" to "https://img.example/lee.png", members.getMemberNameByUuid(lee) to members.getPictureUrl(lee))
            controller.close()
        } finally {
            app.server.stop()
        }
    }
}
