package com.brilario.video

import android.content.Intent
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.overflow.BookmarkAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The bookmark service is built with the app's graph, so the server's address must be set before it.
@Config(application = StubServerApp::class)
class BookmarkVideoTest {

    @Test
    fun overflowBookmarkReachesTheServerAndStarsTheVideo() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val user = app.server.userDetails("ana@example.org").get("id").asString
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val header = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get().portraitHeaderDecorator
            idleUntil { header.overflowMenu != null }

            // What the overflow menu's bookmark item runs.
            VideoOverflowListener(header).onOverflowAction(BookmarkAction.ADD_BOOKMARK)
            idleUntil { header.overflowMenu?.isBookmarked == true }
            assertEquals(setOf(WatchVideoTest.VIDEO), app.server.bookmarks(user))
            assertEquals(true, header.overflowMenu?.isBookmarked)

            VideoOverflowListener(header).onOverflowAction(BookmarkAction.REMOVE_BOOKMARK)
            idleUntil { header.overflowMenu?.isBookmarked == false }
            assertEquals(emptySet<String>(), app.server.bookmarks(user))
        } finally {
            app.server.stop()
        }
    }
}
