/*
 * Covers how library and video web links are routed. A library room link, in both shapes, must
 * reach the stream room screen with the room id from its query. A bare library path must be
 * refused, and a video link with an unreadable timestamp must still open the video. Each test
 * stops the StubServerApp's server in finally, so a failing assertion does not leave it running.
 */
package com.brilario.core.navigation

import android.content.Intent
import android.net.Uri
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.deeplink.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LibraryRoomLinkTest {

    @Test
    fun libraryRoomLinkOpensTheRoomNamedInItsQuery() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Signing in first makes the trampoline route the link instead of keeping it for after
            // sign-in.
            signInWithCompleteProfile(app)
            val room = "7c9e6679-7425-40de-944b-e07fc1f90ae7"
            // The link as the site writes it, and a Branch link that carries the path in deeplink_path.
            for (url in listOf("https://www.brilario.com/library/room?source=home&room_id=$room",
                    "https://lh68.app.link/x?deeplink_path=library/room&room_id=$room&utm=x")) {
                // setPackage keeps intent resolution inside this app.
                val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(app.packageName)
                val trampoline = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
                // The trampoline finishes once it has routed the link, so waiting for isFinishing
                // makes its started intent available.
                idleUntil { trampoline.isFinishing }
                val next = shadowOf(app).nextStartedActivity
                assertEquals(Destination.STREAM_ROOM.className, next.component!!.className)
                // In both forms the room id is read from room_id, whatever parameters come before
                // or after it.
                assertEquals(room, next.getStringExtra("uuid"))
            }
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aLibraryLinkWithNoPageIsNotHandled() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val activity = Robolectric.buildActivity(DeepLinkActivity::class.java).setup().get()
            // false tells the caller the link was not handled, since a library path with no page
            // names no destination.
            assertFalse(UrlNavigator(activity).openUrl("https://www.brilario.com/library"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aVideoLinkWhoseTimestampIsNoNumberOpensTheVideo() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val activity = Robolectric.buildActivity(DeepLinkActivity::class.java).setup().get()
            // The timestamp is read under the blank key.
            assertTrue(UrlNavigator(activity).openUrl("https://www.brilario.com/videos/v1?=soon"))
            val next = shadowOf(activity).nextStartedActivity
            assertEquals(Destination.VIDEO.className, next.component!!.className)
            assertEquals("v1", next.getStringExtra("uuid"))
            // A timestamp that does not parse as a number is dropped rather than passed on. The
            // video still opens with its id taken from the path.
            assertFalse(next.hasExtra("timestamp"))
        } finally {
            app.server.stop()
        }
    }
}
