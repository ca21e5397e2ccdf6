/*
 * Checks the swipe hint on a text-only step. The hint is absent once the first step's text shows
 * and appears after the main looper's clock runs past its delay. It disappears after its exit
 * button is clicked and the clock moves on, and the left swipe it points to reaches the next step.
 */
package com.brilario.simulation.ui.widgets.tutorial

import android.os.Looper
import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SwipeTutorialTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun aTextOnlyStepHintsTheSwipeAfterAWaitAndItsCloseHidesIt() = try {
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        idleUntil { "Palpate the bony landmarks." in shownTexts(root) }
        // This is checked before the clock is advanced, so the hint's later presence comes from
        // the wait and not from the step's first frame.
        assertFalse("Swipe to continue" in shownTexts(root))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)) // the first hint waits 5 s
        assertTrue("Swipe to continue" in shownTexts(root))
        // The widget binds the layout it adds last to its container (itself the same layout, left unbound).
        val tutorial = sim.widgetController.widgets.filterIsInstance<SwipeTutorialView>().single().view!!
        tutorial.getChildAt(tutorial.childCount - 1).findViewById<View>(R.id.swipe_tutorial_exit)!!.performClick()
        // One second of clock lets the dismissal run before the hint's absence is checked; right
        // after the click, the posted hide would not have run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse("Swipe to continue" in shownTexts(root))
        // The swipe it hints at goes on to the next step.
        awaitCached(app, "art-step-102"); swipeLeft(sim)
        idleUntil { "Draw the line over the patella." in shownTexts(root) }
        assertTrue("Draw the line over the patella." in shownTexts(root))
    } finally { app.server.stop() }
}
