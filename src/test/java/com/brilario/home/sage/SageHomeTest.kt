/*
 * Checks the Sage home, opened with a plain intent after Ada signs in. It waits until a library
 * item and a video appear, then checks the greeting and the library count. Tapping the library
 * item must start an intent carrying its procedure code. Tapping the video shows its detail, whose
 * watch button must start the video destination with the video's uuid.
 */
package com.brilario.home.sage

import android.content.Intent
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.navigation.Destination
import com.brilario.home.ui.sage.SageHomeActivity
import com.brilario.streamroom.runUntil
import com.brilario.streamroom.shows
import com.brilario.streamroom.tap
import org.junit.Assert.assertEquals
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
class SageHomeTest {

    @Test
    fun sageHomeShowsTheHomesVideosAndTheLibraryAndOpensThem() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")
            // Nothing in the app opens this screen; this is the plain intent its class reads.
            val sage = Robolectric.buildActivity(SageHomeActivity::class.java, Intent(app, SageHomeActivity::class.java))
                .setup().get()
            // Both texts come from the server's data, so the test waits for them together before
            // any assertion reads the screen.
            sage.runUntil { sage.shows("Hip Replacement") && sage.shows("Total hip replacement") }
            assertTrue(sage.shows("Hello, Ana"))
            assertTrue(sage.shows("5 procedures in your library"))

            // A library item opens its overview.
            sage.tap("Hip Replacement")
            // nextStartedActivity removes this intent from the queue, so the one read further down
            // is the video's, not this one.
            assertEquals("pr-thr", shadowOf(sage).nextStartedActivity.getStringExtra("procedure_code"))

            // A video opens its detail, whose watch button opens the video.
            sage.tap("Total hip replacement")
            // The detail only appears after the tap, so its subtitle is awaited before the watch
            // button is tapped.
            sage.runUntil { sage.shows("Posterior approach") }
            sage.tap("Watch video")
            val video = shadowOf(sage).nextStartedActivity
            assertEquals(Destination.VIDEO.className, video.component!!.className)
            assertEquals("4d1f3c2e-9a57-4b0e-8f3e-2a6c1b7d9e01", video.getStringExtra("uuid"))
        } finally {
            app.server.stop()
        }
    }
}
