/*
 * Covers two ways into the legacy splash DemoActivity. In a plain start it waits for
 * ApplicationSetUp to report SETUP_COMPLETED, then opens EntryActivity and finishes. Opened from
 * the manager, a later plain intent must neither crash it nor move it away from its landing page.
 */
package com.brilario.demo

import android.content.Intent
import com.brilario.appsetup.ApplicationSetUp
import com.brilario.bff.idleUntil
import com.brilario.entry.EntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The legacy splash runs its set-up through the native engine (its stand-in, stubs/native). */
@RunWith(RobolectricTestRunner::class)
class LegacySplashTest {

    @Test
    fun signedOutTheSetUpCompletesAndTheSplashOpensTheLegacyEntry() {
        val splash = Robolectric.buildActivity(DemoActivity::class.java).setup().get()
        // Set-up runs asynchronously and its state is global, so the test idles until it reports
        // completion.
        idleUntil { ApplicationSetUp.setupState == ApplicationSetUp.SetupState.SETUP_COMPLETED }
        assertEquals(ApplicationSetUp.SetupState.SETUP_COMPLETED, ApplicationSetUp.setupState)
        assertEquals(EntryActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun openedFromTheManagerAPlainNewIntentResumesOnTheLandingPage() {
        val app = RuntimeEnvironment.getApplication()
        val fromManager = Intent(app, DemoActivity::class.java).putExtra("fromManager", true)
        val controller = Robolectric.buildActivity(DemoActivity::class.java, fromManager).setup()
        // A plain intent delivered while paused resumes the landing page without a crash, and it stays there.
        val splash = controller.pause().newIntent(Intent(app, DemoActivity::class.java)).resume().get()
        // No screen is started and the splash keeps running, so the new intent did not restart the
        // routing.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
