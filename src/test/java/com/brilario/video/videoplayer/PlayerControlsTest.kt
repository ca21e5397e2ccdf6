package com.brilario.video.videoplayer

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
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

@RunWith(RobolectricTestRunner::class)
class PlayerControlsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: SignedInServer
    private val screen by lazy {
        Robolectric.buildActivity(VideoActivity::class.java,
            Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup()
    }
    private val activity get() = screen.get()
    private val player get() = activity.videoPlayer.exoPlayer!!

    @Before fun start() { backend = SignedInServer(app) }

    @After fun stop() { activity.finish(); backend.close() }

    /** Runs the main looper and moves the clock on, by which the player's own thread times its work. */
    private fun waitFor(condition: () -> Boolean) =
        SignedInServer.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); condition() }

    private fun tap(id: Int) = activity.findViewById<View>(id)!!.performClick()

    /** Taps the row showing the text in the list of the dialog the tag names. */
    private fun pick(dialog: String, list: Int, text: String) {
        lateinit var rows: RecyclerView
        waitFor { (activity.supportFragmentManager.findFragmentByTag(dialog) as DialogFragment?)?.view
            ?.findViewById<RecyclerView>(list)?.also { rows = it }?.childCount ?: 0 > 0 }
        (0 until rows.childCount).map(rows::getChildAt).first { it.texts().contains(text) }.performClick()
    }

    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

    @Test
    fun tappingAChapterSeeksThePlayerThere() {
        lateinit var chapters: RecyclerView
        waitFor { activity.findViewById<RecyclerView?>(R.id.annotations_recycler_view)?.also { chapters = it }?.childCount == 2 }
        chapters.getChildAt(1).findViewById<View>(R.id.tag_layout)!!.performClick()
        assertEquals(4000L, player.currentPosition)
    }

    @Test
    fun speedMenuSetsThePlaybackSpeed() {
        screen
        tap(R.id.exo_speed_selector)
        pick("SelectSpeedDialog", R.id.speed_list, "1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)
        assertEquals("1.5x", activity.findViewById<TextView>(R.id.exo_speed_selector)!!.text)
    }

    @Test
    fun subtitlesMenuSelectsTheTextTrack() {
        waitFor { player.playbackState == Player.STATE_READY }
        tap(R.id.exo_subtitles_selector)
        pick("SelectSubtitlesDialog", R.id.cc_list, "English")
        assertEquals(listOf("en"), player.trackSelectionParameters.preferredTextLanguages)
    }

    @Test
    fun fullscreenButtonTurnsToLandscapeAndBack() {
        waitFor { player.playbackState == Player.STATE_READY }
        tap(R.id.exo_fullscreen_icon)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        activity.videoPlayer.release {}
        RuntimeEnvironment.setQualifiers("+land")
        screen.recreate()
        waitFor { activity.videoPlayer.exoPlayer?.playbackState == Player.STATE_READY }
        tap(R.id.exo_fullscreen_icon)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }
}
