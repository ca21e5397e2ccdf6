/*
 * Learns into the second phase and jumps with the draggable timeline to that phase's last step,
 * which holds a flip-book widget. It then checks that scrubbing the seek bar moves the video to a
 * frame, and that a swipe over the page ends the phase. While the timeline is open, the simulation
 * is paused and stopped by hand. After the timeline's result is fed back, it is restarted and
 * resumed. The main looper is stepped in 100 ms slices so the player can advance.
 */
package com.brilario.simulation.ui.widgets

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.test.platform.app.InstrumentationRegistry
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.learnIntoSecondPhase
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.startedForResult
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.ui.draggabletimeline.DraggableTimelineActivity
import com.brilario.simulation.ui.widgets.flipbook.FlipBookController
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class FlipBookTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /**
     * Sends one gesture through xs at the view's vertical middle, 10 ms apart: the first x is
     * DOWN, the last is UP, and any between are MOVE. Two xs give no MOVE, and a single x gives
     * only a DOWN.
     */
    private fun drag(v: View, vararg xs: Float) = xs.forEachIndexed { i, x -> val t = SystemClock.uptimeMillis()
        val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10L, action, x, v.height / 2f, 0)) }

    @Test
    fun scrubbingTheFlipBookShowsAnotherFrameAndASwipeEndsThePhase() = try {
        // Learn the first phase through, go on to the second and jump with the timeline to its last step, the flip book.
        val sim = startSimulationFromOverview(app)
        learnIntoSecondPhase(app, sim)
        sim.binding.stepVisuals.navigationTimeline.progressTimeline.performClick()
        val jump = startedForResult(sim, DraggableTimelineActivity::class.java)
        val host = InstrumentationRegistry.getInstrumentation() // the timeline covers the simulation until it returns
        // Mirrors what a covered activity goes through, so the restart, start and resume calls
        // below find the simulation in the stopped state.
        host.callActivityOnPause(sim); host.callActivityOnStop(sim)
        val timeline = Robolectric.buildActivity(DraggableTimelineActivity::class.java, jump).setup().get()
        idleUntil { timeline.binding.timeline.width > 0 }
        // A MOVE to a large negative rawX pulls the timeline as far as it goes, bringing the
        // phase's last step under the selection.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -10_000f).forEach { (action, rawX) ->
            timeline.binding.separator.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, 10f, 0)) }
        timeline.binding.startIcon.performClick()
        // Both calls are needed: the re-enter call carries the scene transition's choice, and
        // receiveResult delivers the result for the jump intent.
        sim.onActivityReenter(shadowOf(timeline).resultCode, shadowOf(timeline).resultIntent)
        shadowOf(sim).receiveResult(jump, shadowOf(timeline).resultCode, shadowOf(timeline).resultIntent)
        host.callActivityOnRestart(sim); host.callActivityOnStart(sim); host.callActivityOnResume(sim)
        // The flip book's video (four placeholder frames, one a second) is ready at its first frame.
        val tick = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // Each poll first advances the looper 100 ms, then looks for a single FlipBookController
        // whose player is ready. singleOrNull yields null while there is none or more than one.
        idleUntil { tick(); sim.widgetController.widgets.filterIsInstance<FlipBookController>().singleOrNull()?.pageView?.exoPlayerView?.player?.playbackState == Player.STATE_READY }
        val page = sim.widgetController.widgets.filterIsInstance<FlipBookController>().single().pageView!!
        val player = page.exoPlayerView!!.player!!
        assertEquals(0L to 4000L, player.currentPosition to player.duration)
        // Scrubbing to just past the middle shows the frame nearest there: the third, at 2 s.
        val bar = page.findViewById<SeekBar>(R.id.simulation_widget_flipbook_seek_bar)!!
        // The point sits 55 % of the track past the left padding; for example, a 1000 px track
        // puts it at padding plus 550.
        val mid = bar.paddingLeft + 0.55f * (bar.width - bar.paddingLeft - bar.paddingRight)
        // DOWN one pixel into the track, then a MOVE and an UP at the same point.
        drag(bar, bar.paddingLeft + 1f, mid, mid)
        // 0.55 of 4000 ms is 2200 ms; of the frames at 0, 1000, 2000 and 3000, the nearest is
        // 2000.
        idleUntil { tick(); player.currentPosition == 2000L }
        assertEquals(2000L, player.currentPosition)
        // A swipe left over the page goes on like any step: the last step ends the phase.
        drag(page, 900f, 700f, 500f, 300f)
        // startedForResult only returns a TransitionActivity intent, so this confirms the swipe
        // from the last step opened the phase end.
        assertEquals(TransitionActivity::class.java.name, startedForResult(sim, TransitionActivity::class.java).component!!.className)
    } finally { app.server.stop() }
}
