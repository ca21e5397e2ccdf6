package com.brilario.simulation.ui.draggabletimeline

import android.view.MotionEvent
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.drawScreen
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class TimelineJumpTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun draggingTheTimelineToTheSecondStepAndTappingItJumpsThere() = try {
        val sim = startSimulationFromOverview(app)
        idleUntil { "Palpate the bony landmarks." in shownTexts(sim.window.decorView) }
        awaitCached(app, "art-step-102")
        sim.binding.stepVisuals.navigationTimeline.progressTimeline.performClick()
        var started: android.content.Intent? = null
        idleUntil { shadowOf(sim).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == DraggableTimelineActivity::class.java.name }?.also { started = it } != null }
        assertEquals(0, started!!.getIntExtra("current_step", -1))
        val timeline = Robolectric.buildActivity(DraggableTimelineActivity::class.java, started).setup().get()
        idleUntil { timeline.binding.timeline.width > 0 }
        // The step's objective, its number and the objective's step count; the cancel button keeps its label.
        assertEquals(listOf("Mark the line", "1", "/2", timeline.getString(android.R.string.cancel)),
            listOf(com.brilario.R.id.drag_objective_title, com.brilario.R.id.drag_step_number_text, com.brilario.R.id.drag_step_total_text, com.brilario.R.id.drag_cancel_button)
                .map { timeline.findViewById<android.widget.TextView>(it)!!.text.toString() })
        // The step's picture shows in its thumbnail; the two markers under the timeline and the step's check show theirs.
        idleUntil { timeline.findViewById<android.widget.ImageView>(com.brilario.R.id.drag_step_thumbnail)!!.drawable != null }
        drawScreen(timeline.window.decorView, "draggable-timeline")
        assertTrue(listOf(com.brilario.R.id.drag_current_step_arrow, com.brilario.R.id.drag_new_step_arrow, com.brilario.R.id.drag_check_select_step)
            .all { timeline.findViewById<android.view.View>(it)!!.run { isShown && width > 0 && height > 0 } })
        // Drag the handle until the screen's middle is over the second step (50-100 along the timeline), then tap it.
        val x = timeline.resources.displayMetrics.widthPixels / 2f - 75f - timeline.binding.timeline.x
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to x).forEach { (action, rawX) ->
            timeline.binding.separator.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, rawX, 10f, 0))
        }
        timeline.binding.startIcon.performClick()
        assertTrue(timeline.isFinishing)
        assertEquals(1, shadowOf(timeline).resultIntent.getIntExtra("new_step", -1))
        // The scene transition hands the choice back on re-entering the simulation.
        sim.onActivityReenter(shadowOf(timeline).resultCode, shadowOf(timeline).resultIntent)
        shadowOf(sim).receiveResult(started, shadowOf(timeline).resultCode, shadowOf(timeline).resultIntent)
        idleUntil { "Draw the line over the patella." in shownTexts(sim.window.decorView) }
        assertTrue(shownTexts(sim.window.decorView).toString(), "Draw the line over the patella." in shownTexts(sim.window.decorView))
    } finally { app.server.stop() }

    @Test
    fun tappingTheCursorOfATimelineOpenedWithNoCurrentStepLeavesItOpen() = try {
        // Robolectric creates no manifest provider on its own; the device runs this one (WorkManager) at start.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.brilario.androidx-startup")
        // The simulation's cursor is at -1 (no step) when it opens the timeline.
        val phase = DraggableTimelinePhaseModel("proc-knee", "phase-knee-1",
            listOf(DraggableTimelineStepModel(1, 0, "Mark the line", 0, null, false, 0f, 50f)))
        val started = android.content.Intent(app, DraggableTimelineActivity::class.java)
            .putExtra("current_phase", phase).putExtra("current_step", -1)
        val timeline = Robolectric.buildActivity(DraggableTimelineActivity::class.java, started).setup().get()
        val cursor = timeline.binding.cursorView
        idleUntil { cursor.width > 0 }
        // A tap (down and up at one place) on the cursor, before any drag.
        val at = IntArray(2).also(cursor::getLocationOnScreen)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            timeline.binding.separator.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + cursor.width / 2f, at[1] + cursor.height / 2f, 0))
        }
        assertFalse(timeline.isFinishing)
    } finally { app.server.stop() }
}
