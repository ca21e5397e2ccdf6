/*
 * Checks the profile screen's cache entry. A 1,500,000-byte file placed in the asset store's root
 * must show as (2 MB). Confirming deletion in the Compose dialog must then remove the file and
 * show (0 MB).
 */
package com.brilario.profile

import android.content.Intent
import android.view.View
import com.brilario.bff.StubServerApp
import com.brilario.data.asset.provider.AssetFileStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ClearCacheTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun profileShowsTheCacheSizeAndClearsItOnConfirm() {
        val cached = File(AssetFileStore(app).rootDirectory, "video.mp4").apply { writeBytes(ByteArray(1_500_000)) }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, Intent(app, ProfileActivity::class.java)).setup().get()
        user.await { profile.binding.cacheView.text.endsWith("(2 MB)") }
        profile.binding.cacheView.performClick()
        // The confirmation is a Compose dialog in a window of its own; tap Delete in whichever window holds it.
        val global = Class.forName("android.view.WindowManagerGlobal")
        // The dialog's window cannot be reached from the activity, so the test reads the window
        // manager's list of root views by reflection through the hidden WindowManagerGlobal
        // singleton.
        val instance = global.getMethod("getInstance").invoke(null)
        fun windows() = (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>).filterIsInstance<View>()
        // Tries tapping Delete in each root view. runCatching turns a failing tap into a failure
        // result, so the wait ends at the first window where the tap succeeds.
        user.await { windows().any { runCatching { user.tap(it, "Delete") }.isSuccess } }
        user.await { profile.binding.cacheView.text.endsWith("(0 MB)") }

        assertFalse(cached.exists())
        assertEquals(true, profile.binding.cacheView.text.endsWith("(0 MB)"))
    }
}
