package com.brilario.home

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.view.View
import com.brilario.R
import com.brilario.core.navigation.Destination
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.home.ui.HomeActivity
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
class HomeTilesTest {

    @Test
    fun homeShowsTheServersTilesWithTheNewestVideoAsHeroAndTheLibraryTileOpensTheLibrary() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The intent HomeActivity.HomeActivityLauncher builds.
            val intent = Intent(app, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
            val root = home.window.decorView
            val tiles = home.findViewById<View>(R.id.home_recyclerview)!!
            idleUntil { root.hasText("Total hip replacement") && tiles.hasText("Library") }
            assertTrue(root.hasText("Total hip replacement"))
            // The library tile's image comes from the server and shows in place of the placeholder.
            val image = tiles.findViewById<View>(R.id.home_regular_image)!!
            idleUntil { image.isShown }
            assertTrue(image.isShown)
            // The library tile's link opens the library screen.
            val tile = ArrayList<View>().also { tiles.findViewsWithText(it, "Library", View.FIND_VIEWS_WITH_TEXT) }.first()
            generateSequence(tile) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            assertEquals(Destination.LIBRARY.className, shadowOf(home).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }
}
