/*
 * Opens DebugActivity from its own intent, with no user signed in, and checks its tools against
 * the app's stored state. The studio switch writes STUDIO_MODE_ENABLED to StudioPreferences and
 * reads it back when the screen opens again. The clear buttons empty the BFF cache and the
 * download preferences, while CURRENT_ENVIRONMENT still names the server's base URL. The
 * application is cast to StubServerApp for its server, which @After stops.
 */
package com.brilario.profile.debug

import android.content.Intent
import androidx.compose.foundation.text.l0
import androidx.preference.PreferenceManager
import androidx.startup.InitializationProvider
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.data.bff.model.LocalCachedBffJson
import com.brilario.data.sharedpreferences.DownloadPreferences
import com.brilario.data.sharedpreferences.StudioPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The debug tools (nothing in the app opens them: they start from their own intent). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class DebugToolsTest {
    /**
     * The provider is set up while the field is initialised, so it has run before any test opens
     * the screen.
     */
    private val app = (RuntimeEnvironment.getApplication() as StubServerApp).also {
        // Robolectric creates no manifest provider on its own; the device runs this one (WorkManager) at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    }

    @After
    fun stop() = app.server.stop()

    /**
     * Each call builds a fresh activity, which is how the second open in the studio test reads
     * back the saved switch state.
     */
    private fun open() = Robolectric.buildActivity(DebugActivity::class.java, Intent(app, DebugActivity::class.java)).setup().get()

    @Test
    fun theStudioSwitchTurnsStudioModeOnForTheSimulation() {
        val debug = open()
        assertFalse(debug.binding.debugStudioSwitch.isChecked)
        debug.binding.debugStudioSwitch.performClick()

        assertTrue(StudioPreferences(app).prefs.getBoolean("STUDIO_MODE_ENABLED", false))
        assertTrue(open().binding.debugStudioSwitch.isChecked)
    }

    @Test
    fun theBffCacheAndThePreferencesAreClearedAndTheEnvironmentKept() {
        val dao = l0.appComponent(app).getBffRepository()
        // The cache is written and read on Dispatchers.IO inside runBlocking, so the test holds
        // until the insert and the lookup are done.
        runBlocking(Dispatchers.IO) { dao.insert(LocalCachedBffJson("/bff/apps/generic/browse", "{}")) }
        DownloadPreferences(app).prefs.edit().putString("EMAIL", "ada@mail.example").commit()
        val debug = open()

        debug.binding.userDbButton.performClick()
        // Clearing the cache finishes asynchronously, so the test waits for its toast; the
        // preferences clear below is checked right after the click.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Cache cleared" }
        assertEquals(0, runBlocking(Dispatchers.IO) { dao.getJsonByUrl("/bff/apps/generic/browse") })

        debug.binding.preferencesButton.performClick()
        assertEquals("Preferences cleared", ShadowToast.getTextOfLatestToast())
        assertFalse(DownloadPreferences(app).prefs.contains("EMAIL"))
        // The environment preference must survive the clear and still hold the server's base URL.
        assertEquals(app.server.baseUrl, PreferenceManager.getDefaultSharedPreferences(app).getString("CURRENT_ENVIRONMENT", null))
    }
}
