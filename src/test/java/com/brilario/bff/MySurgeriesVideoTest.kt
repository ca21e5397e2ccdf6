/*
 * Signs a user in against the stub server and opens My Surgeries. It waits for the hip replacement
 * tile and clicks the nearest ancestor of its title that has a click listener. Then it checks the
 * started activity is the video destination, carrying the surgery's uuid extra.
 */
package com.brilario.bff

import android.content.Intent
import android.view.View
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

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class MySurgeriesVideoTest {

    @Test
    fun tappingASurgeryTileOpensItsVideo() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")
            val intent = Intent(app, MySurgeriesBffActivity::class.java).putExtras(Destination.SURGERIES_BFF.extras!!)
            val page = Robolectric.buildActivity(MySurgeriesBffActivity::class.java, intent).setup().get()
            // The tile's title comes from the server, so the looper is run until it shows.
            idleUntil { page.window.decorView.hasText("Total hip replacement") }

            val found = ArrayList<View>()
            page.window.decorView.findViewsWithText(found, "Total hip replacement", View.FIND_VIEWS_WITH_TEXT)
            // The tile's layout holds the click listener (WidescreenViewHolder).
            generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // The click starts the video activity later on the looper.
            idleUntil { shadowOf(page).peekNextStartedActivity() != null }

            val video = shadowOf(page).nextStartedActivity
            assertEquals(Destination.VIDEO.className, video.component!!.className)
            // The uuid extra must be exactly this value for the hip replacement tile.
            assertEquals("4d1f3c2e-9a57-4b0e-8f3e-2a6c1b7d9e01", video.getStringExtra("uuid"))
        } finally {
            app.server.stop()
        }
    }
}
