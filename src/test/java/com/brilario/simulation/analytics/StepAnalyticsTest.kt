/*
 * Drives a simulation from the procedure overview, swipes from the first step to the second and
 * checks the step events logged under one log tag, in order. stepEvents reparses the whole log on
 * each call, so the waits can poll it until the expected number of events has arrived.
 */
package com.brilario.simulation.analytics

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
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class StepAnalyticsTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /** The step events (type and step id) the Pinpoint stand-in has logged so far. */
    private fun stepEvents() = ShadowLog.getLogsForTag("PinpointAnalytics").map { it.msg }
        .filter { "learn_step" in it }.map { it.substringAfter(": ").substringBefore(" @") to Regex("step_id=(\\d+)").find(it)?.groupValues?.get(1) }

    @Test
    fun goingOnToTheNextStepEndsTheFirstStepAndEntersTheSecond() = try {
        val sim = startSimulationFromOverview(app)
        idleUntil { "Palpate the bony landmarks." in shownTexts(sim.window.decorView) }; awaitCached(app, "art-step-102")
        // The swipe waits for the first logged event, so the first step is already recorded as
        // entered before it is left.
        idleUntil { stepEvents().isNotEmpty() }
        swipeLeft(sim)
        // Three events are expected: enter 101, exit 101, enter 102. The equality below also fails
        // if a fourth has arrived.
        idleUntil { stepEvents().size >= 3 }
        // Each pair is the text between ": " and " @" with the digits after step_id=. For example,
        // "x: exit_learn_step @t step_id=101" gives exit_learn_step to 101.
        assertEquals(listOf("enter_learn_step" to "101", "exit_learn_step" to "101", "enter_learn_step" to "102"), stepEvents())
    } finally { app.server.stop() }
}
