package com.brilario.bff

import android.view.View
import android.widget.TextView
import com.brilario.bff.ui.activities.MySurgeriesBffActivity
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
class MySurgeriesLaunchTest {

    @Test
    fun signedInUserWithCompleteProfileLandsOnMySurgeriesPageFromServer() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)

            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            Robolectric.buildActivity(LaunchActivity::class.java, launch).setup()
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val next = shadowOf(app).nextStartedActivity
            assertEquals(MySurgeriesBffActivity::class.java.name, next.component!!.className)

            val surgeries = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, next).setup().get()
            idleUntil { surgeries.window.decorView.hasText("Total hip replacement") }
            assertTrue(surgeries.window.decorView.hasText("Total hip replacement"))
        } finally {
            app.server.stop()
        }
    }
}

fun View.hasText(text: String): Boolean {
    val found = ArrayList<View>()
    findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
    return found.any { it is TextView }
}
