/*
 * Drives a full phase test by touch against a stub server. The user signs in, opens the library
 * and a procedure's overview, and learns its last phase to the phase's end. The test then switches
 * to test mode, answers wrong, retries, answers right and finishes. SimulationActivity recreates
 * itself for test mode and for retry, so the controller is kept and screen() re-reads the current
 * activity each time. The server records each confirmed attempt and is stopped in finally.
 */
package com.brilario.simulation

import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.library.LibraryActivity
import com.brilario.overlappingViews
import com.brilario.procedure.overview.openOverviewOf
import com.brilario.shownLeaves
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.simulation.ui.result.SummaryView
import com.brilario.tapOnScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhaseTestAttemptTest {
    /**
     * The stub application owns the server whose recorded attempts the test checks.
     */
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /**
     * The assertion after the wait fails under the given name if the wait ends with the condition
     * still false.
     */
    private fun waitFor(what: String, done: () -> Boolean) { idleUntil(done); assertTrue(what, done()) }

    /** A finger on the shown words [text] under [root], at their drawn place. */
    private fun tap(root: View, text: String) = leaf(root, text).tapOnScreen()

    /**
     * single throws when zero or several shown TextViews carry the text, so every tapped word must
     * appear once on screen.
     */
    private fun leaf(root: View, text: String) = shownLeaves(root).single { it is TextView && it.text.toString() == text }

    /** Whether each of [texts] under [root] is at least a finger high (48 dp, mdpi). */
    private fun fingerHigh(root: View, vararg texts: String) = texts.all { leaf(root, it).height >= 48 }

    /** Library -> Total Knee Replacement -> LEARN on its last phase to the phase's end -> "Test phase 2", all by touch. */
    @Test
    fun aNewUserTestsAPhaseByTouchAnswersWrongRetriesAnswersRightAndFinishes() = try {
        signInWithCompleteProfile(app)
        // Registers 100,000 total, free and available blocks for "/", so any check of free storage
        // sees room.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val library = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup().get()
        val overview = library.openOverviewOf("Total Knee Replacement")
        val phases = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        waitFor("phases") { phases.adapter?.itemCount == 3 && overview.window.decorView.hasText("Best score") }
        awaitCached(app, "art-step-101")
        // Adapter position 2 is the last of the three phases checked above.
        phases.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.procedure_overview_page_learn_button)!!.tapOnScreen()
        var opened: Intent? = null
        // peekNextStartedActivity leaves the intent queued. takeIf keeps it only when it targets
        // SimulationActivity, and also stores it in opened.
        waitFor("simulation") { shadowOf(overview).peekNextStartedActivity()?.takeIf { it.component?.className == SimulationActivity::class.java.name }?.also { opened = it } != null }
        // The controller is kept, not the activity, because get() returns a new instance after
        // each recreation.
        val simulation = Robolectric.buildActivity(SimulationActivity::class.java, opened).setup()
        for (text in listOf("Fit the trial components and check the balance.", "Cement the femoral and tibial components.")) {
            waitFor(text) { text in shownTexts(simulation.get().window.decorView) }; awaitCached(app, "art-step-102"); swipeLeft(simulation.get())
        }
        // The intent the simulation started for TransitionActivity is used to build the phase's
        // end screen.
        val end = startedForResult(simulation.get(), TransitionActivity::class.java)
        val transition = Robolectric.buildActivity(TransitionActivity::class.java, end).setup().get()
        tap(transition.window.decorView, "Test phase 2")
        waitFor("transition closed") { transition.isFinishing }
        val learning = simulation.get()
        // Hands the transition's result code and intent back to the learning activity as its
        // activity result.
        shadowOf(learning).receiveResult(end, shadowOf(transition).resultCode, shadowOf(transition).resultIntent)
        // Identity comparison: the wait ends once the controller holds a new activity instance.
        waitFor("test mode") { simulation.get() !== learning } // the simulation recreates itself in test mode
        fun screen() = simulation.get().window.decorView
        fun gone() = simulation.get().binding.stepVisuals.overlay.clearDisappearingChildren() // faded-out widgets

        // The welcome names the phase and covers the question (beside its card nothing of the question is drawn);
        // Start opens the question.
        waitFor("welcome") { screen().showsStart() }
        assertEquals("Implant", screen().findViewById<TextView>(R.id.summative_welcome_phase)!!.text.toString())
        val welcome = drawScreen(screen(), "phase-test-welcome")
        // Each id's global visible rect is filled through the method reference, giving the
        // question's rect and the card's rect.
        val (question, card) = listOf(R.id.simulation_widget_mcq_question_textview, R.id.summative_welcome_card).map { Rect().also(screen().findViewById<View>(it)!!::getGlobalVisibleRect) }
        // Collects every pixel of the question's rows from its left edge up to the card's left
        // edge. One distinct colour means nothing of the question is drawn there.
        assertEquals(1, (question.left until card.left).flatMap { x -> (question.top until question.bottom).map { welcome.getPixel(x, it) } }.distinct().size)
        tap(screen(), "Start")
        waitFor("question") { !screen().showsStart() }
        gone()
        assertTrue(screen().findViewById<View>(R.id.simulation_widget_mcq_arrow) in shownLeaves(screen())) // opens or closes the question
        // A wrong answer, confirmed, turns Confirm into Next, which ends the test with no point.
        assertTrue(fingerHigh(screen(), "The blood loss", "The balance of the knee", "Confirm"))
        tap(screen(), "The blood loss")
        tap(screen(), "Confirm")
        waitFor("next") { "Next" in shownTexts(screen()) }
        drawScreen(screen(), "phase-test-wrong")
        tap(screen(), "Next")
        waitFor("0/1") { "0/1" in shownTexts(screen()) && "Retry" in shownTexts(screen()) }
        // Retry, on the summary, starts the test again.
        val first = simulation.get()
        tap(screen(), "Retry")
        waitFor("test again") { simulation.get() !== first && screen().showsStart() }
        gone()
        tap(screen(), "Start")
        waitFor("question again") { !screen().showsStart() }
        tap(screen(), "The balance of the knee")
        tap(screen(), "Confirm")
        // Waits for both the shown score and the server's second recorded attempt.
        waitFor("1/1") { "1/1" in shownTexts(screen()) && app.server.phaseAttempts("ana@example.org").size == 2 }
        // The summary reads on its card: the score, Retry and Finish, apart (the question faded out under it is gone).
        gone()
        // The summary is the one SummaryView among the video container's children.
        val summary = (0 until simulation.get().binding.stepVisuals.videoContainer.childCount).map { simulation.get().binding.stepVisuals.videoContainer.getChildAt(it) }.single { it is SummaryView }
        assertTrue(shownTexts(summary).toString(), shownTexts(summary).containsAll(listOf("Your score", "1/1", "Retry", "Finish")))
        assertEquals(emptyList<String>(), overlappingViews(summary, listOf(R.id.background_view, R.id.card_background).map { summary.findViewById(it)!! }))
        assertEquals(emptyList<String>(), blankControls(summary))
        assertTrue(fingerHigh(summary, "Retry", "Finish"))
        drawScreen(screen(), "phase-test-summary")
        // Each confirmed test sent its attempt once; Finish ends the test at the phase's end.
        assertEquals(listOf("ph-tkr-2" to 0, "ph-tkr-2" to 1), app.server.phaseAttempts("ana@example.org").map { it["phase_id"].asString to it["correct"].asInt })
        tap(screen(), "Finish")
        val done = Robolectric.buildActivity(TransitionActivity::class.java, startedForResult(simulation.get(), TransitionActivity::class.java)).setup().get()
        assertTrue(shownTexts(done.window.decorView).toString(), shownTexts(done.window.decorView).containsAll(listOf("You have completed Implant", "Back to procedure")))
        // Finish must send no further attempt, so the count stays 2.
        assertEquals(2, app.server.phaseAttempts("ana@example.org").size)
    } finally { app.server.stop() }

    private fun View.showsStart() = "Start" in shownTexts(this)
}
