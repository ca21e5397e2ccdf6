package com.brilario.video

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.brilario.R
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.nameOf
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.tapOnScreen
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * The video screen as a user sees it (drawn to target/screens): the player with its controls, the details header
 * under it and the pages, each view apart; the annotation sheet only once "+" opens it. A phone in landscape shows
 * the workflow over the video while its switch is checked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: SignedInServer
    private lateinit var activity: VideoActivity
    private val root get() = activity.window.decorView

    @Before fun start() { backend = SignedInServer(app) }
    @After fun stop() { activity.finish(); backend.close() }

    /** Opens the video as AppNavigator does, lets it play and shows the player's controls, as a tap on the player does. */
    private fun open(withPages: Boolean = true) {
        activity = Robolectric.buildActivity(VideoActivity::class.java,
            Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)).setup().get()
        SignedInServer.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.videoPlayer.exoPlayer!!.isPlaying && (!withPages || activity.findViewById<View>(R.id.tag_content)?.isShown == true)
        }
        activity.findViewById<PlayerView>(R.id.video_player)!!.showController()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The pairs of shown views that draw over each other, skipping the player's picture, subtitles and overlay frame, which the controls sit on. */
    private fun overlaps(): List<String> =
        overlappingViews(root, listOf(R.id.exo_content_frame, R.id.exo_subtitles, R.id.exo_overlay).map { activity.findViewById<View>(it)!! })

    private fun rectOf(id: Int) = Rect().also { activity.findViewById<View>(id)!!.getGlobalVisibleRect(it) }

    /** Everything apart and readable; the controls on the player, its time bar along the lower edge; no sheet. */
    private fun assertScreenReads(name: String) {
        drawScreen(root, name)
        assertEquals(emptyList<String>(), overlaps())
        assertEquals(emptyList<String>(), blankControls(root))
        val player = rectOf(R.id.video_player)
        assertTrue(player.contains(rectOf(R.id.exo_progress)) && rectOf(R.id.exo_progress).top > player.centerY())
        // The title whole (not cut off by the screen's edge), in the player's upper half.
        val title = rectOf(R.id.video_title)
        assertTrue(player.contains(title) && title.height() == activity.findViewById<View>(R.id.video_title)!!.height && title.bottom < player.centerY())
        assertFalse(activity.findViewById<View>(R.id.floating_text_sheet_wrapper)!!.isShown)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    fun phoneShowsPlayerControlsHeaderAndWorkflowApart() {
        open()
        assertScreenReads("video-phone-portrait")
        // The header under the player, the workflow page under the header.
        assertTrue(rectOf(R.id.video_author_name).top >= rectOf(R.id.video_player).bottom)
        assertTrue(rectOf(R.id.annotations_recycler_view).top >= rectOf(R.id.video_overflow).bottom)

        // Played to its end: the controls still read on the player (the title once, in its top row), the workflow stays.
        playToItsEnd()
        assertScreenReads("video-phone-portrait-ended")
        assertTrue(activity.findViewById<View>(R.id.annotations_recycler_view)!!.isShown)
        // Replay, tapped where it is drawn, plays the video again from 0:00.
        val player = activity.videoPlayer.exoPlayer!!
        val playsFrom = mutableListOf<Long>()
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) { if (isPlaying) playsFrom += player.currentPosition }
        })
        activity.findViewById<View>(R.id.exo_replay)!!.tapOnScreen()
        SignedInServer.idleUntil(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); playsFrom.isNotEmpty() }
        assertTrue(playsFrom[0] < 1000)
        activity.findViewById<PlayerView>(R.id.video_player)!!.showController()
        shadowOf(Looper.getMainLooper()).idle()
        drawScreen(root, "video-phone-portrait-replayed")
    }

    /** Plays the video to its end and shows the controls, as a tap on the player does; the title shows once. */
    private fun playToItsEnd() {
        activity.videoPlayer.exoPlayer!!.run { seekTo(duration - 300) }
        SignedInServer.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.videoPlayer.exoPlayer!!.playbackState == Player.STATE_ENDED
        }
        activity.findViewById<PlayerView>(R.id.video_player)!!.showController()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shownLeaves(root).count { it is TextView && it.text.toString() == TITLE })
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-mdpi")
    fun phoneLandscapeShowsTheWorkflowOverTheVideoWithItsSwitch() {
        open(withPages = false)
        val workflow = activity.findViewById<View>(R.id.workflow_fragment_container)!!
        assertFalse(workflow.isShown)
        // The switch reads on the player; checked, it shows the workflow rows over the video.
        activity.findViewById<View>(R.id.tags_visibility_toggle)!!.performClick()
        SignedInServer.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.findViewById<View>(R.id.tag_content)?.isShown == true
        }
        assertScreenReads("video-phone-landscape-workflow")
        assertTrue(Rect.intersects(rectOf(R.id.video_player), rectOf(R.id.tag_content)))
        playToItsEnd()
        assertScreenReads("video-phone-landscape-ended")
    }

    @Test
    @Config(qualifiers = "w891dp-h411dp-land-mdpi")
    fun phoneLandscapeReplayShowsTheWorkflowSwitchAgain() {
        open(withPages = false)
        playToItsEnd()
        // Replay, tapped where it is drawn, plays again; the switch shows and, tapped, shows the workflow over the video.
        activity.findViewById<View>(R.id.exo_replay)!!.tapOnScreen()
        SignedInServer.idleUntil(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.videoPlayer.exoPlayer!!.isPlaying }
        activity.findViewById<PlayerView>(R.id.video_player)!!.showController()
        shadowOf(Looper.getMainLooper()).idle()
        // Paused, so that the short video's end does not come before the switch's tap.
        activity.findViewById<View>(R.id.exo_pause)!!.tapOnScreen()
        SignedInServer.idleUntil(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); !activity.videoPlayer.exoPlayer!!.isPlaying }
        val switch = activity.findViewById<View>(R.id.tags_visibility_toggle)!!
        assertTrue(switch.isShown)
        switch.tapOnScreen()
        SignedInServer.idleUntil(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity.findViewById<View>(R.id.tag_content)?.isShown == true }
        assertScreenReads("video-phone-landscape-replayed")
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    fun tabletShowsTabsWithTheirPagesThePopupsRowsAndTheSheetOnlyAfterPlus() {
        open()
        assertScreenReads("video-tablet-portrait")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(3, tabs.tabCount)
        assertTrue(tabs.width > root.width / 2)

        // More: the popup's rows for what has no room on the bar, each with its icon and label.
        activity.findViewById<View>(R.id.video_overflow)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = activity.portraitHeaderDecorator.overflowController.popup!!.contentView
        drawScreen(popup.rootView, "video-overflow-popup")
        val labels = listOf(R.id.bookmark_text, R.id.delete_text, R.id.download_all_text, R.id.product_info_text, R.id.share_text)
        assertEquals(listOf("Delete", "Share"), labels.map { popup.findViewById<TextView>(it)!! }.filter { it.isShown }.map { it.text.toString() })
        assertEquals(emptyList<String>(), blankControls(popup))
        assertEquals(emptyList<String>(), overlappingViews(popup))
        activity.portraitHeaderDecorator.overflowController.popup!!.dismiss()

        // "+" on the workflow tab, then a key step: now the sheet shows.
        activity.portraitHeaderDecorator.pageBinding!!.tabAddButton.performClick()
        activity.portraitHeaderDecorator.createAnnotationHolder.value!!.contentView
            .findViewById<View>(R.id.create_annotation_popup_key_step)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        drawScreen(root, "video-tablet-portrait-sheet")
        assertTrue(activity.findViewById<View>(R.id.floating_text_sheet_wrapper)!!.isShown)
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun tabletLandscapeShowsThePlayerAndNoUnboundButton() {
        open(withPages = false)
        assertScreenReads("video-tablet-landscape")
        // showDetails binds no header in landscape: none of its buttons, lines or tabs shows.
        val buttons = listOf(R.id.video_overview, R.id.video_patient_details, R.id.video_test, R.id.video_product_info,
            R.id.video_bookmark, R.id.share_menu, R.id.button_delete_video, R.id.video_overflow, R.id.header_divider,
            R.id.header_divider2, R.id.tab_layout)
        assertEquals(emptyList<String>(), buttons.map { activity.findViewById<View>(it)!! }.filter { it.isShown }.map(::nameOf))
    }

    private companion object {
        const val TITLE = "Laparoscopic cholecystectomy, critical view of safety"
    }
}
