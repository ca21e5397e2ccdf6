package com.brilario.simulation

import android.view.View
import android.view.ViewGroup
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class PhaseTestAttemptTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @Test
    fun aPhaseTestFromTheOverviewScoresTheAnswerAndSendsTheAttempt() = try {
        val sim = startSimulationFromOverview(app, test = true)
        val root = sim.window.decorView
        // The welcome card, naming the phase, opens the test; its one question follows.
        idleUntil { root.findViewById<View>(R.id.summative_welcome_start_button)?.isShown == true }
        assertEquals("Approach", root.findViewById<android.widget.TextView>(R.id.summative_welcome_phase)!!.text.toString())
        root.findViewById<View>(R.id.summative_welcome_start_button)!!.performClick()
        idleUntil { "Which blade makes the incision?" in shownTexts(root) }
        val choices = root.findViewById<ViewGroup>(R.id.simulation_widget_mcq_choices_container)!!
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { (it as? android.widget.TextView)?.text == "Size 10" }.performClick()
        choices.getChildAt(choices.childCount - 1).performClick()
        // The right answer ends the test with its score, and the attempt reaches the server.
        idleUntil { "1/1" in shownTexts(root) && app.server.phaseAttempts("ana@example.org").isNotEmpty() }
        assertTrue(shownTexts(root).toString(), "1/1" in shownTexts(root))
        val attempts = app.server.phaseAttempts("ana@example.org")
        assertEquals(listOf("phase-knee-1" to 1), attempts.map { it["phase_id"].asString to it["correct"].asInt })
    } finally { app.server.stop() }
}
