/*
 * Checks the app-link trampoline DeepLinkActivity. Signed out, it stores the link under deep_link
 * and sends the user to the launch screen. Signed in, it opens the link's BFF page. A second link
 * delivered while the trampoline is open is handled too, and the newest link is the one left
 * stored. open() first asserts that the manifest routes the link to the trampoline, then drives it
 * and returns the intent it started.
 */
package com.brilario.deeplink

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.net.Uri
import com.brilario.bff.BffActivity
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.launch.LaunchActivity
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
class DeepLinkActivityTest {
    private val link = "https://www.brilario.com/generic/notification-center"

    private fun open(app: StubServerApp): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)
        // Resolving through the package manager proves the manifest's intent filter matches this
        // URL.
        val resolved = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, resolved)
        val trampoline = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        // The trampoline finishes after routing, so idling until then makes its started intent
        // available.
        idleUntil { trampoline.isFinishing }
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun appLinkOpensItsBffPageWhenSignedInAndIsKeptForLaterWhenNot() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        assertEquals(LaunchActivity::class.java.name, open(app).component!!.className)
        // Signed out, the link is saved for use after sign-in.
        assertEquals(link, app.appComponent.getDeeplinkRouter().prefs.prefs.getString("deep_link", null))
        try {
            signInWithCompleteProfile(app)
            val next = open(app)
            assertEquals(BffActivity::class.java.name, next.component!!.className)
            val page = Robolectric.buildActivity(BffActivity::class.java, next).setup().get()
            // The page loads its content from the test server asynchronously, so the test idles
            // until the text appears.
            idleUntil { page.window.decorView.hasText("Orthopaedic residency") }
            assertTrue(page.window.decorView.hasText("Orthopaedic residency"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aLinkThatReachesTheOpenTrampolineIsKeptOnce_andTheFirstIsNotOpenedAgain() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val next = "https://www.brilario.com/generic/inbox"
            val trampoline = Robolectric.buildActivity(DeepLinkActivity::class.java,
                Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName)).setup()
            // As the system delivers it: paused before the new intent, resumed after.
            trampoline.pause().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(next)).setPackage(app.packageName)).resume()
            // Waits for the trampoline to finish after handling both intents.
            idleUntil { trampoline.get().isFinishing }
            // Signed out, each link is kept for after sign-in and the launch screen opens.
            assertEquals(2, generateSequence { shadowOf(app).nextStartedActivity }.count())
            // Only the later link remains stored, so each saved link replaces the one before it.
            assertEquals(next, app.appComponent.getDeeplinkRouter().prefs.prefs.getString("deep_link", null))
        } finally {
            app.server.stop()
        }
    }
}
