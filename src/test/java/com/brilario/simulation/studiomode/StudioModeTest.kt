/*
 * Turns studio mode on through its shared preference, then starts the simulation and checks the
 * navigation timeline. Its controls must show, its status must read "Step code:", and tapping that
 * status must move to the next step. The flag is committed synchronously before
 * startSimulationFromOverview, so it is in place when the simulation is built.
 */
package com.brilario.simulation.studiomode

import android.view.View
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.data.sharedpreferences.StudioPreferences
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class StudioModeTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun studioModeShowsTheStepCodeAndItsStatusGoesToTheNextStep() = try {
        // The debug screen's studio switch sets this flag.
        StudioPreferences(app).prefs.edit().putBoolean("STUDIO_MODE_ENABLED", true).commit()
        val sim = startSimulationFromOverview(app)
        val timeline = sim.binding.stepVisuals.navigationTimeline
        // Both conditions are polled together, so the assertions below run only once the first
        // step and its code are both shown.
        idleUntil { "Palpate the bony landmarks." in shownTexts(sim.window.decorView) && timeline.statusView.text.startsWith("Step code:") }
        assertEquals(View.VISIBLE, timeline.controlsLayout.visibility)
        assertTrue(timeline.statusView.text.toString(), timeline.statusView.text.startsWith("Step code:"))
        // The status tap goes on to the second step, so that step's art is awaited first, as
        // before every swipe in these tests.
        awaitCached(app, "art-step-102")
        timeline.statusView.performClick()
        idleUntil { "Draw the line over the patella." in shownTexts(sim.window.decorView) }
        assertTrue(shownTexts(sim.window.decorView).toString(), "Draw the line over the patella." in shownTexts(sim.window.decorView))
    } finally { app.server.stop() }
}
