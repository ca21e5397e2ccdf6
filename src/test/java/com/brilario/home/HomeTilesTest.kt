package com.brilario.home

import com.brilario.bff.StubServerApp
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.blankControls
import com.brilario.core.navigation.Destination
import com.brilario.bff.assertBottomBarUnderContent
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.bff.viewsWithId
import com.brilario.drawScreen
import com.brilario.home.ui.HomeActivity
import com.brilario.overlappingViews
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
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTilesTest {

    @Test
    fun homeShowsTheServersTilesApartAboveTheBottomBarWithTheNewestVideoAsHeroAndTheLibraryTileOpensTheLibrary() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // A member of an account in stubs/data/streamrooms.json: the bottom bar has its four items. The owner of
            // the videos (stubs/data/videos.json): the home leads with one of them.
            signInWithCompleteProfile(app, "ada@example.org")
            // The intent HomeActivity.HomeActivityLauncher builds.
            val intent = Intent(app, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().visible().get()
            val root = home.window.decorView
            val tiles = home.findViewById<View>(R.id.home_recyclerview)!!
            // The library tile's image comes from the server and shows in place of the placeholder (a reload
            // binds the tile again, with the placeholder until the image is back).
            fun shown(id: Int) = tiles.viewsWithId(id).filter { it.isShown }
            idleUntil {
                root.hasText("Total hip replacement") && tiles.hasText("Library") && tiles.hasText("Tip") &&
                    shown(R.id.home_regular_image).size == 1 && shown(R.id.home_regular_placeholder).isEmpty()
            }
            drawScreen(root, "home-tiles")
            assertTrue(root.hasText("Total hip replacement"))
            // The hero reads the video's title as its title and the video's subtitle under it.
            fun heroText(id: Int) = (tiles.viewsWithId(id).single() as TextView).text.toString()
            assertEquals("Total hip replacement", heroText(R.id.home_hero_title))
            assertEquals("Posterior approach", heroText(R.id.home_hero_subtitle))
            assertEquals(1, shown(R.id.home_regular_image).size)
            assertBottomBarUnderContent(home)
            // Each tile's title, subtitle and button apart; the hero's video plays under its still image.
            val heroMedia = listOf(R.id.home_video_player, R.id.home_hero_image, R.id.home_hero_placeholder, R.id.home_hero_video_play)
                .flatMap { tiles.viewsWithId(it) }
            assertEquals(emptyList<String>(), overlappingViews(root, heroMedia))
            assertEquals(emptyList<String>(), blankControls(root))
            // The library tile's link opens the library screen.
            val tile = ArrayList<View>().also { tiles.findViewsWithText(it, "Library", View.FIND_VIEWS_WITH_TEXT) }.first()
            generateSequence(tile) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            assertEquals(Destination.LIBRARY.className, shadowOf(home).nextStartedActivity.component!!.className)
        } finally {
            app.server.stop()
        }
    }
}
