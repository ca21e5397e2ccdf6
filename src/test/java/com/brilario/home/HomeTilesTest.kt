package com.brilario.home

import com.brilario.bff.StubServerApp
import android.content.Intent
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.home.ui.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class HomeTilesTest {

    @Test
    fun homeShowsTheServersTilesWithTheNewestVideoAsHero() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The intent HomeActivity.HomeActivityLauncher builds.
            val intent = Intent(app, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            val root = home.window.decorView
            idleUntil { root.hasText("Total hip replacement") }
            assertTrue(root.hasText("Total hip replacement"))
        } finally {
            app.server.stop()
        }
    }
}
