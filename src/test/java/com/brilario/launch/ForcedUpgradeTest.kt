package com.brilario.launch

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.startup.InitializationProvider
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ForcedUpgradeTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun aVersionBelowTheServersMinimumOpensTheUpdatePrompt() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // The server's configuration (stubs/data/configuration.json) asks Android for 4.0.0 at least.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.9.0"
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
            // Created, started and resumed, not made visible: in NATIVE graphics the launcher lays itself out without end.
            Robolectric.buildActivity(LaunchActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).create().start().resume()
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(UpdateActivity::class.java.name, next.component!!.className)
            val update = Robolectric.buildActivity(UpdateActivity::class.java, next).setup().visible().get()
            assertTrue(update.window.decorView.hasText("Update required"))
            // As a user sees it: the brand's mark over the message, nothing over another (the message has no picture).
            assertTrue(update.findViewById<ImageView>(R.id.update_brand)!!.drawable != null)
            assertDrawnApart(update.window.decorView, "update-required")
            // Update hands the store link to the system (not back to the launch screen, which would show this again).
            update.findViewById<Button>(R.id.update_first_button)!!.performClick()
            val store = shadowOf(update).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=com.brilario", store.dataString)
        } finally {
            app.server.stop()
        }
    }
}
