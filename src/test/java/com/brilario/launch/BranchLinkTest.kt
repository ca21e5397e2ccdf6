/*
 * Checks that a link opening the app's launch intent, with a deeplink_path and a room_id in its
 * query, reaches the room it names. The test signs in, starts the launch screen with the link as
 * its data, and waits for it to start another screen. It then builds My Surgeries from the intent
 * the launch screen started, and waits again. The second started intent must name the stream room
 * and carry room_id r1 as its "uuid" extra. The server is stopped in finally, so a failed
 * assertion still stops it.
 */
package com.brilario.launch

import android.net.Uri
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
import com.brilario.core.navigation.Destination
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Branch link that opens the app: the launch screen keeps its deeplink_path, which My Surgeries then opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class BranchLinkTest {

    @Test
    fun aBranchLinkOpensTheRoomItsDeeplinkPathNames() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The non-null assertion throws if the package has no launch intent. setData puts the
            // link where the launch screen reads it.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                .setData(Uri.parse("https://lh68.app.link/x?deeplink_path=library/room&room_id=r1&utm=x"))
            Robolectric.buildActivity(LaunchActivity::class.java, launch).setup()
            // peekNextStartedActivity leaves the intent queued, so the wait does not use it up.
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            // nextStartedActivity takes the queued intent and hands it on as it is. This assumes
            // the launch screen started My Surgeries, since the component is not checked here.
            Robolectric.buildActivity(MySurgeriesBffActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(Destination.STREAM_ROOM.className, next?.component?.className)
            // room_id=r1 in the link's query should come back as the "uuid" extra of the room
            // screen's intent.
            assertEquals("r1", next.getStringExtra("uuid"))
        } finally {
            app.server.stop()
        }
    }
}
