package com.brilario.simulation

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SimulationLearnTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun learningFromTheOverviewShowsEachStepsText() = try {
        val sim = startSimulationFromOverview(app)
        val root = sim.window.decorView
        idleUntil { "Palpate the bony landmarks." in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), "Palpate the bony landmarks." in shownTexts(root))
        // A swipe to the left goes on to the next step.
        awaitCached(app, "art-step-102")
        swipeLeft(sim)
        idleUntil { "Draw the line over the patella." in shownTexts(root) }
        assertTrue(shownTexts(root).toString(), "Draw the line over the patella." in shownTexts(root))
    } finally { app.server.stop() }
}
