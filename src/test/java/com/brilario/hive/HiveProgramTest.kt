package com.brilario.hive

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.brilario.assertDrawnApart
import com.brilario.R
import com.brilario.hive.overview.VideoOverviewActivity
import com.brilario.hive.video.VideoActivity
import com.brilario.hive.video.fullscreen.FullScreenVideoActivity
import com.brilario.hive.video.videoplayer.ExoPlayerManager
import com.brilario.hive.video.videoplayer.VideoListener
import com.brilario.programs.ProgramsActivity
import com.brilario.bff.StubServerApp
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.video.SignedInServer.Companion.idleUntil
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
class HiveProgramTest {

    @Test
    fun myProgramToCategoriesProceduresVideosAndAVideoWithItsTags_fullScreen_andTheTabletCategories() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // What BottomNavListener starts for the Hive tab.
            val hive = Intent(app, ProgramsActivity::class.java).putExtra("HIVE TAB VISIBLE", true)
            // A member of the stand-in's Hive group signed in through the current app's login gets their program.
            signInWithCompleteProfile(app, "ben@example.org")
            val bens = Robolectric.buildActivity(ProgramsActivity::class.java, hive).setup().get()
            assertEquals(2, bens.list(R.id.recyclerView).adapter!!.itemCount)
            assertEquals("GENERAL SURGERY RESIDENCY", bens.text(R.id.programName))
            // Another signs up through the middle generation's user repository.
            app.getComponentInstance().userRepository.registerNewUser("resident@example.org", "Correct-horse-9", false).blockingAwait()
            val programs = Robolectric.buildActivity(ProgramsActivity::class.java, hive).setup().get()
            idleUntil { (programs.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
            programs.drawnRight("hive-my-program")
            // Scrolled up, the bar takes the program's name as its title (the collapsing title: the Toolbar's own
            // title, the activity's label, is covered by CollapsingToolbarLayout's stand-in view, 0 px wide by design).
            programs.findViewById<AppBarLayout>(R.id.myProgramAppBarLayout)!!.setExpanded(false, false)
            programs.drawnRight("hive-my-program-scrolled")
            assertEquals("GENERAL SURGERY RESIDENCY", programs.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!!.title)

            val categories = programs.list(R.id.recyclerView)
            assertEquals("GENERAL SURGERY RESIDENCY", programs.text(R.id.programName))
            assertEquals("2 categories", programs.text(R.id.numberOfCategories)) // Upper GI has no videos
            assertEquals("2 procedures • 2 videos", categories.getChildAt(0).text(R.id.categoryInfo))
            categories.getChildAt(0).findViewById<View>(R.id.categoryRoot)!!.performClick()

            val procedures = programs.list(R.id.proceduresRecyclerView)
            assertEquals(1, procedures.adapter!!.itemCount) // the bile duct exploration has no videos
            assertEquals("2 videos", procedures.getChildAt(0).text(R.id.procedureVideoCount))
            procedures.getChildAt(0).findViewById<View>(R.id.procedureRoot)!!.performClick()

            val videos = programs.list(R.id.videosRecyclerView)
            assertEquals("Dr. Ada Faculty", videos.getChildAt(0).text(R.id.videoAuthor))
            videos.getChildAt(0).findViewById<View>(R.id.videoRoot)!!.performClick()

            val video = Robolectric.buildActivity(VideoActivity::class.java, shadowOf(programs).nextStartedActivity).setup().get()
            idleUntil { video.adapter.header.title.isNotEmpty() && video.adapter.tags.isNotEmpty() } // the header comes before its tags
            // The three tags draw under the header (the list's bottom padding lets the last one scroll to the top).
            // The player's surface and its controls are drawn over one another, with the back button over them.
            val shown = video.drawnRight("hive-video-with-tags", listOf(video.findViewById<View>(R.id.videoPlayer)!!))
            val rows = video.findViewById<RecyclerView>(R.id.recyclerView)!!.let { list -> (1..3).map { list.getChildAt(it) } }
            assertTrue("a tag row draws nothing", rows.all { row -> Rect().also { row.getGlobalVisibleRect(it) }.let { shown.drawsIn(it) } })
            val tags = video.list(R.id.recyclerView)
            assertEquals("Cholecystectomy: critical view of safety", tags.getChildAt(0).text(R.id.videoTitle))
            assertEquals(listOf("0:01", "0:03", "0:05"), (1..3).map { tags.getChildAt(it).text(R.id.timestamp) })
            assertEquals("Caution", tags.getChildAt(3).text(R.id.type))
            val player = video.findViewById<PlayerView>(R.id.videoPlayer)!!.player!!
            assertEquals(app.server.baseUrl + "media/hive-video-chole-1.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
            tags.getChildAt(0).findViewById<View>(R.id.videoOverview)!!.performClick()
            val overview = Robolectric.buildActivity(VideoOverviewActivity::class.java, shadowOf(video).nextStartedActivity).setup().get()
            assertEquals(2, overview.findViewById<ViewPager>(R.id.view_pager)!!.adapter!!.count) // objectives, description
            player.playWhenReady = true // the tags are followed as the video reaches them
            idleUntil { video.adapter.selected == 1 }
            video.findViewById<View>(R.id.exo_fullscreen_button)!!.performClick()
            val fullScreen = Robolectric.buildActivity(FullScreenVideoActivity::class.java, shadowOf(video).nextStartedActivity).setup().get()
            assertSame(player, fullScreen.findViewById<PlayerView>(R.id.videoPlayer)!!.player) // the same playback goes on

            // On a tablet the categories stand beside the first category's procedures.
            RuntimeEnvironment.setQualifiers("+sw600dp")
            val tablet = Robolectric.buildActivity(ProgramsActivity::class.java, programs.intent).setup().get()
            assertEquals(2, tablet.list(R.id.my_program_categories_recycler).adapter!!.itemCount)
            assertEquals(1, tablet.list(R.id.proceduresRecyclerView).adapter!!.itemCount)
            assertEquals("HEPATOBILIARY", tablet.text(R.id.proceduresTitle))
            assertEquals("2 procedures • 2 videos", tablet.text(R.id.proceduresCount))
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun aPlayingVideoPausedWithItsScreenTellsItsListener() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            val screen = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
            val view = PlayerView(screen)
            // As in a new process: a player another test's screen left has lost its playback thread.
            ExoPlayerManager::class.java.getDeclaredField("player").apply { isAccessible = true }.set(null, null)
            ExoPlayerManager.attachView(view)
            ExoPlayerManager.loadUrl(app.server.baseUrl + "media/hive-video-chole-1.mp4")
            val heard = mutableListOf<String>()
            ExoPlayerManager.onResume(object : VideoListener {
                override fun onVideoBuffering() {}
                override fun onVideoPaused() { heard += "paused" }
                override fun onVideoReady(duration: Long) {}
                override fun onVideoSeeked(position: Long) {}
                override fun onVideoCurrentPosition(position: Long) { heard += "playing" }
                override fun onVideoEnded() {}
                override fun onVideoError() {}
            })
            view.player!!.playWhenReady = true
            idleUntil { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); "playing" in heard } // the player's clock moves on
            ExoPlayerManager.onPause() // as the screen's onPause calls it
            assertTrue(heard.toString(), "paused" in heard)
        } finally {
            ExoPlayerManager.onDestroy()
            app.server.stop()
        }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /**
     * The screen as drawn (saved as [name]), once nothing on it draws over another (but the [overlays] drawn over it on
     * purpose) and no control reads nothing.
     */
    private fun android.app.Activity.drawnRight(name: String, overlays: List<View> = emptyList()): Bitmap {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the next frame lays out what changed
        return assertDrawnApart(window.decorView, name, overlays)
    }

    /** Something is drawn in [area] over its background (the colour of its corner). */
    private fun Bitmap.drawsIn(area: Rect) = !area.isEmpty && getPixel(area.left, area.top).let { background ->
        (area.left until area.right).any { x -> (area.top until area.bottom).any { y -> getPixel(x, y) != background } }
    }

    private fun android.app.Activity.text(id: Int) = window.decorView.text(id)

    /** The list once it has rows from the stand-in server, laid out. */
    private fun android.app.Activity.list(id: Int): RecyclerView {
        idleUntil { (findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0) > 0 }
        return findViewById<RecyclerView>(id)!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }
}
