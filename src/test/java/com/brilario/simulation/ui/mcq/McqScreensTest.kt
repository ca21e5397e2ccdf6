/*
 * Hosts the multiple-choice intro and question fragments in a bare AppCompatActivity and records,
 * in order, what they report to a listener. One test takes a real question from the simulation's
 * fetched results after the first swipe. Another builds a question by hand to test a double
 * confirm. Each fragment gets its presenter before show commits it, since commitNow runs the
 * fragment's creation at once.
 */
package com.brilario.simulation.ui.mcq

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.domain.simulation.models.widgets.mcq.McqChoiceModel
import com.brilario.domain.simulation.models.widgets.mcq.QuestionModel
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startSimulationFromOverview
import com.brilario.simulation.swipeLeft
import com.brilario.simulation.ui.mcq.intro.IntroFragment
import com.brilario.simulation.ui.mcq.intro.IntroPresenter
import com.brilario.simulation.ui.mcq.question.QuestionFragment
import com.brilario.simulation.ui.mcq.question.QuestionPresenter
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
import java.time.Duration

/**
 * Nothing in the app adds these fragments, so each is hosted as its presenter's callers host it: in a
 * plain activity, with the presenter set and the host as the interaction listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class McqScreensTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp
    /**
     * Written by the listener and read by the assertions. JUnit makes a new test instance per
     * test, so the list starts empty in each one.
     */
    private val events = mutableListOf<String>()
    private val listener = object : Contract.InteractionListener {
        override fun onStartClick() { events += "start" }
        override fun onQuestionCompleted() { events += "completed" }
    }

    /**
     * Replaces the activity's content with the fragment and commits synchronously, so the returned
     * decor view already holds the fragment's views.
     */
    private fun show(fragment: Fragment): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return activity.window.decorView
    }

    @Test
    fun theIntroShowsItsCardAndStartTellsTheHost() = try {
        val root = show(IntroFragment().apply { presenter = IntroPresenter(listener) })
        assertTrue(shownTexts(root).toString(), "Check what you have learned" in shownTexts(root))
        root.findViewById<View>(R.id.formative_welcome_start_button)!!.performClick()
        assertEquals(listOf("start"), events)
    } finally { app.server.stop() }

    @Test
    fun aQuestionFromThePhaseMarksTheWrongChoiceThenCompletesOnTheRightOne() = try {
        // Learning to the objective's last step makes the simulation fetch its questions from the server.
        val sim = startSimulationFromOverview(app)
        idleUntil { "Palpate the bony landmarks." in shownTexts(sim.window.decorView) }
        awaitCached(app, "art-step-102")
        swipeLeft(sim)
        // The subject holds a Result; this waits for a success carrying at least one question, and
        // the first question is used.
        idleUntil { sim.presenter.mcqResultSubject.value?.getOrNull()?.isNotEmpty() == true }
        val question = sim.presenter.mcqResultSubject.value!!.getOrNull()!!.first()

        val fragment = QuestionFragment()
        fragment.presenter = QuestionPresenter(listener, fragment, question)
        val root = show(fragment)
        assertTrue("Which blade makes the incision?" in shownTexts(root))
        val choices = root.findViewById<ViewGroup>(R.id.mcq_answer_list)!!
        // Finds the answer row whose text equals the argument; first throws NoSuchElementException
        // when none matches, which fails the test.
        fun choice(text: String) = (0 until choices.childCount).map { choices.getChildAt(it) as TextView }.first { it.text == text }
        val confirm = root.findViewById<View>(R.id.mcq_confirm_button)!!

        choice("Size 11").performClick()
        confirm.performClick()
        // A wrong confirm disables that choice and the confirm button and shows the incorrect
        // marker. The other choices stay clickable for a retry.
        assertFalse(choice("Size 11").isEnabled)
        assertFalse(confirm.isEnabled)
        assertTrue(root.findViewById<View>(R.id.mcq_incorrect_button)!!.isShown)

        choice("Size 10").performClick()
        confirm.performClick()
        // The host is told only after a delay, so the test waits here instead of asserting at
        // once.
        idleUntil { events.isNotEmpty() }
        assertTrue(root.findViewById<View>(R.id.simulation_mcq_widget_correct_container)!!.isShown)
        // Exactly one completed event: the wrong answer reported nothing.
        assertEquals(listOf("completed"), events)
    } finally { app.server.stop() }

    @Test
    fun aSecondConfirmOnTheRightChoiceBeforeTheNextQuestionCompletesTheQuestionOnce() = try {
        // The right answer, Size 10, is at index 1, which is the row the test clicks by position
        // below.
        val question = QuestionModel(
            "Which blade makes the incision?",
            listOf(McqChoiceModel("Size 11", false, "c-11"), McqChoiceModel("Size 10", true, "c-10")),
        )
        val fragment = QuestionFragment()
        fragment.presenter = QuestionPresenter(listener, fragment, question)
        val root = show(fragment)
        val confirm = root.findViewById<View>(R.id.mcq_confirm_button)!!
        root.findViewById<ViewGroup>(R.id.mcq_answer_list)!!.getChildAt(1).performClick()
        confirm.performClick()
        // The slide-in is over and the host not yet told: a second tap on Confirm lands in that pause.
        val correct = root.findViewById<View>(R.id.simulation_mcq_widget_correct_container)!!
        // Waits until the correct panel is shown and its animation has ended. At that point events
        // is still empty, which is the gap the second confirm targets.
        idleUntil { correct.isShown && correct.animation == null }
        assertTrue(events.isEmpty())
        confirm.performClick()
        // Runs three seconds of main-looper time so any delayed callbacks fire. The list must then
        // hold one completed event, not two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(listOf("completed"), events)
    } finally { app.server.stop() }
}
