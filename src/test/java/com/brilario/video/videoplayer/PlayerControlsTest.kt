/*
 * Drives the video screen's player controls against a signed-in test server: a chapter tap, the
 * speed and subtitles lists, and the fullscreen button. Each test gets a fresh server in start.
 * The screen is built lazily on its first use, so the activity always meets a server that is
 * already up. The helpers poll through waitFor, which moves the main looper on in 100 ms steps
 * until a condition holds. pick looks for a list in a fragment's view first and then on the
 * screen, while looksRight looks only in fragments; stop reads the screen too, so it builds one
 * even for a test that never touched it.
 */
package com.brilario.video.videoplayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.video.SignedInServer
import com.brilario.video.VideoActivity
import com.brilario.video.WatchVideoTest
import com.google.android.exoplayer2.Player
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlayerControlsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: SignedInServer
    /**
     * Opens the screen for the test video by its uuid extra; setup takes the activity all the way
     * to resumed and visible.
     */
    private val screen by lazy { Robolectric.buildActivity(VideoActivity::class.java,
        Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup() }
    private val activity get() = screen.get()
    /**
     * Fails with a null pointer error if the screen holds no player yet.
     */
    private val player get() = activity.videoPlayer.exoPlayer!!

    @Before fun start() { backend = SignedInServer(app) }
    @After fun stop() { activity.finish(); backend.close() }

    /** Runs the main looper and moves the clock on, by which the player's own thread times its work. */
    private fun waitFor(condition: () -> Boolean) =
        SignedInServer.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }
    /**
     * Taps a control by id through its click listener, not by a touch at a point on the screen.
     */
    private fun tap(id: Int) = activity.findViewById<View>(id)!!.performClick()

    /** Waits for the list to show its rows (in a dialog or on the screen) and taps the row with the text. */
    private fun pick(list: Int, textView: Int, text: String, tapped: Int = View.NO_ID) {
        // Set inside the wait's condition once a matching row turns up, and read only after the
        // wait has ended.
        lateinit var row: View
        // Any row without the text view makes the !! throw. With tapped left at NO_ID,
        // findViewById gives null and the whole row is tapped instead.
        waitFor { (activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(list) }
            ?: activity.findViewById(list))?.let { rows -> (0 until rows.childCount).map(rows::getChildAt)
            .firstOrNull { it.findViewById<TextView>(textView)!!.text.toString() == text } }?.also { row = it } != null }
        (row.findViewById(tapped) ?: row).performClick()
    }

    /** The open list (speed or subtitles) as a user sees it: each row's words apart, the one in use checked. */
    private fun looksRight(list: Int, check: Int, name: String) {
        lateinit var rows: RecyclerView
        waitFor { (activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<RecyclerView>(list) }
            ?.also { rows = it }?.childCount ?: 0) > 0 }
        drawScreen(rows.rootView, name)
        // Both helpers return what they find amiss, so an empty list means nothing was found.
        assertEquals(emptyList<String>(), overlappingViews(rows))
        assertEquals(emptyList<String>(), blankControls(rows))
        // Exactly one shown row carries the check mark: the one in use.
        assertEquals(1, shownLeaves(rows).count { it.id == check })
    }

    @Test
    fun tappingAChapterSeeksThePlayerThere() {
        // The chapter row is tapped on its tag layout, not on the row itself.
        pick(R.id.annotations_recycler_view, R.id.tag_content, "Critical view of safety", R.id.tag_layout)
        // The chapter is expected to start 4000 ms into the video.
        assertEquals(4000L, player.currentPosition)
    }

    @Test
    fun speedMenuSetsThePlaybackSpeed() {
        tap(R.id.exo_speed_selector)
        looksRight(R.id.speed_list, R.id.speed_check, "video-speed-list")
        pick(R.id.speed_list, R.id.speed_text, "1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.exo_speed_selector)!!.text)
    }

    @Test
    fun subtitlesMenuSelectsTheTextTrack() {
        // Waits until the player has loaded the video before the subtitles list is opened.
        waitFor { player.playbackState == Player.STATE_READY }
        tap(R.id.exo_subtitles_selector)
        looksRight(R.id.cc_list, R.id.subtitles_check, "video-subtitles-list")
        pick(R.id.cc_list, R.id.subtitles_text, "English")
        assertEquals(listOf("en"), player.trackSelectionParameters.preferredTextLanguages)
    }

    @Test
    fun fullscreenButtonTurnsToLandscapeAndBack() {
        waitFor { player.playbackState == Player.STATE_READY }
        tap(R.id.exo_fullscreen_icon)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        activity.videoPlayer.release {} // the turned screen is a new activity with its own player
        // The landscape qualifier has to be set before recreate, so the new activity is made in
        // landscape; its own player must then reach ready before the button is tapped again.
        RuntimeEnvironment.setQualifiers("+land")
        screen.recreate()
        // The ?. lets the wait go on while the new activity has no player yet.
        waitFor { activity.videoPlayer.exoPlayer?.playbackState == Player.STATE_READY }
        tap(R.id.exo_fullscreen_icon)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
