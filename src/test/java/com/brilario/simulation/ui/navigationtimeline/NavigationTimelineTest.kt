/*
 * Starts the simulation and checks the navigation timeline's phase label and progress bar across
 * the first swipe. A phase with one objective of two steps gives one bar with max 2000, whose
 * progress rises by 1000 per step: 1000 on the first step and 2000 on the second.
 */
package com.brilario.simulation.ui.navigationtimeline

import android.widget.ProgressBar
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class NavigationTimelineTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun theNavigationTimelineNamesThePhaseAndFillsAsTheStepsGoBy() = try {
        val sim = startSimulationFromOverview(app)
        val timeline = sim.binding.stepVisuals.navigationTimeline
        // One bar for the phase's one objective of two steps: half full on the first, full on the second.
        val bar = { timeline.progressTimeline.getChildAt(0) as? ProgressBar }
        idleUntil { "Palpate the bony landmarks." in shownTexts(sim.window.decorView) && bar()?.progress == 1000 }
        assertEquals("APPROACH", timeline.leftLabelView.text.toString())
        // The count, max and progress are compared in one assertion, so a failure prints all three
        // together.
        assertEquals(1 to (2000 to 1000), timeline.progressTimeline.childCount to (bar()!!.max to bar()!!.progress))
        awaitCached(app, "art-step-102")
        swipeLeft(sim)
        idleUntil { bar()?.progress == 2000 }
        assertEquals(2000, bar()!!.progress)
    } finally { app.server.stop() }
}
