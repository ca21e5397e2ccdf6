package com.brilario.launch

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import androidx.startup.InitializationProvider
import com.brilario.MainApplication
import com.brilario.welcome.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherSendsNewUserToWelcome() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Robolectric creates no manifest provider on its own; the device runs this one at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        Robolectric.buildActivity(launcher, launch).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        val next = shadowOf(app).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, next).setup().get()
        assertFalse(welcome.isFinishing)
    }
}
