package com.brilario.simulation

import android.view.View
import android.view.ViewGroup
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.simulation.ui.result.SummaryView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        assertTrue(root.findViewById<View>(R.id.simulation_widget_mcq_arrow) in shownLeaves(root)) // opens or closes the question
        val choices = root.findViewById<ViewGroup>(R.id.simulation_widget_mcq_choices_container)!!
        (0 until choices.childCount).map { choices.getChildAt(it) }.first { (it as? android.widget.TextView)?.text == "Size 10" }.performClick()
        choices.getChildAt(choices.childCount - 1).performClick()
        // The right answer ends the test with its score, and the attempt reaches the server.
        idleUntil { "1/1" in shownTexts(root) && app.server.phaseAttempts("ana@example.org").isNotEmpty() }
        assertTrue(shownTexts(root).toString(), "1/1" in shownTexts(root))
        // The summary reads on its card: the score, Retry and Finish, apart (the question faded out under it is gone).
        sim.binding.stepVisuals.overlay.clearDisappearingChildren()
        val summary = (0 until sim.binding.stepVisuals.videoContainer.childCount).map { sim.binding.stepVisuals.videoContainer.getChildAt(it) }.single { it is SummaryView }
        assertTrue(shownTexts(summary).toString(), shownTexts(summary).containsAll(listOf("Your score", "Retry", "Finish")))
        assertEquals(emptyList<String>(), overlappingViews(summary, listOf(R.id.background_view, R.id.card_background).map { summary.findViewById(it)!! }))
        assertEquals(emptyList<String>(), blankControls(summary))
        drawScreen(root, "phase-test-summary")
        val attempts = app.server.phaseAttempts("ana@example.org")
        assertEquals(listOf("phase-knee-1" to 1), attempts.map { it["phase_id"].asString to it["correct"].asInt })
    } finally { app.server.stop() }
}
