/*
 * Checks the video screen's bookmark against the stub server in two ways. The first goes through
 * the overflow action handler on the header. The second taps the drawn Bookmark label, closes the
 * screen and opens it again. Each test signs in with a complete profile and reads the user's id.
 * It then waits with idleUntil until the server's bookmark set or the header's state changes, and
 * stops the server in finally.
 */
package com.brilario.video

import android.content.Intent
import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.overflow.BookmarkAction
import com.brilario.drawScreen
import com.brilario.showsText
import com.brilario.tapOnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
// The bookmark service is built with the app's graph, so the server's address must be set before it.
@Config(application = StubServerApp::class)
class BookmarkVideoTest {

    @Test
    fun overflowBookmarkReachesTheServerAndStarsTheVideo() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The server's record of the signed-in user gives the id that its bookmark set is kept
            // under.
            val user = app.server.userDetails("ana@example.org").get("id").asString
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val header = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get().portraitHeaderDecorator
            // The overflow menu exists only after loading, so the actions wait until it is there.
            idleUntil { header.overflowMenu != null }

            // What the overflow menu's bookmark item runs.
            VideoOverflowListener(header).onOverflowAction(BookmarkAction.ADD_BOOKMARK)
            idleUntil { header.overflowMenu?.isBookmarked == true }
            // After the add, the server holds exactly this one video for the user.
            assertEquals(setOf(WatchVideoTest.VIDEO), app.server.bookmarks(user))
            assertEquals(true, header.overflowMenu?.isBookmarked)

            VideoOverflowListener(header).onOverflowAction(BookmarkAction.REMOVE_BOOKMARK)
            idleUntil { header.overflowMenu?.isBookmarked == false }
            assertEquals(emptySet<String>(), app.server.bookmarks(user))
        } finally {
            app.server.stop()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun aVideoBookmarkedAndOpenedAgainReadsBookmarkedAndATapRemovesTheBookmark() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        // The video screen as AppNavigator opens it, with its header's Bookmark drawn.
        fun open() = Robolectric.buildActivity(VideoActivity::class.java,
            Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup()
            .also { video -> idleUntil { video.get().findViewById<View>(R.id.video_overflow)?.isShown == true } }
        try {
            val user = signInWithCompleteProfile(app).getCachedUser()!!.userId
            val bookmarked = app.getString(R.string.filter_option_bookmarked)
            val first = open()
            // The label turns before the request is made, so the wait is on the server.
            first.get().findViewById<View>(R.id.video_bookmark)!!.tapOnScreen()
            idleUntil { app.server.bookmarks(user).isNotEmpty() }
            assertEquals(setOf(WatchVideoTest.VIDEO), app.server.bookmarks(user))
            // The first screen is paused, stopped and destroyed, so the second one starts with
            // nothing held by the first activity.
            first.pause().stop().destroy()

            val again = open().get()
            drawScreen(again.window.decorView, "video-bookmarked-opened-again")
            val bookmark = again.findViewById<View>(R.id.video_bookmark)!!
            // The fresh screen's label must read the bookmarked string, and the patient details
            // view must not be shown.
            assertTrue(bookmark.showsText(bookmarked))
            assertFalse(again.findViewById<View>(R.id.video_patient_details)!!.isShown)
            bookmark.tapOnScreen()
            // A tap on the bookmarked label removes the bookmark; the wait is on the server's set
            // becoming empty.
            idleUntil { app.server.bookmarks(user).isEmpty() }
            assertEquals(emptySet<String>(), app.server.bookmarks(user))
        } finally {
            app.server.stop()
        }
    }
}
