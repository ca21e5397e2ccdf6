/*
 * Drives an assessment against a signed-in backend and checks its screens and the attempt's state
 * on the server. The first test goes through the welcome screen and two answered questions to the
 * results, then confirms that the attempt is completed on the server. It checks each screen with
 * the local looksRight helper, which idles the main looper, draws the window, and requires no
 * overlapping views, no blank controls and the given texts among the shown TextViews. The second
 * test calls the repository directly to show that completing one attempt twice fails. Every step
 * waits with idleUntil because network replies and UI updates land asynchronously.
 */
package com.brilario.video.assessment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
import com.brilario.blankControls
import com.brilario.data.api.exception.ResponseErrorException
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.video.SignedInServer
import com.brilario.video.assessment.view.QuestionView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-mdpi")
class AssessmentTest {

    @Test
    fun answeringEveryQuestionShowsTheScoreAndCompletesTheAttempt() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use { backend ->
            // The intent VideoOverflowListener builds for the video's first question set.
            val intent = Intent(app, AssessmentActivity::class.java).putExtra("question_set", "qs-chole-1")
                .putExtra("video_title", "Cholecystectomy").putExtra("video_status", "published")
            val activity = Robolectric.buildActivity(AssessmentActivity::class.java, intent).setup().get()
            val questions = activity.findViewById<QuestionView>(R.id.question_view)!!
            val screen = questions.parent as View
            val background = activity.findViewById<View>(R.id.assessment_background)!!
            /** Each part of the screen as a user sees it: its words apart (on the backdrop) and every control reading. */
            fun looksRight(name: String, vararg texts: String) {
                shadowOf(Looper.getMainLooper()).idle()
                drawScreen(activity.window.decorView, name)
                assertEquals(name, emptyList<String>(), overlappingViews(screen, listOf(background)))
                assertEquals(name, emptyList<String>(), blankControls(screen))
                val shown = shownLeaves(screen).filterIsInstance<TextView>().map { it.text.toString() }
                texts.forEach { assertEquals("$name shows $it", true, it in shown) }
            }
            // The choice views exist only once the question set has loaded, so the welcome screen
            // is checked after they appear.
            SignedInServer.idleUntil { questions.choiceViews.isNotEmpty() }
            looksRight("assessment-welcome", "Cholecystectomy", app.getString(R.string.sim_mcq_start))
            activity.findViewById<TextView>(R.id.start_assessment)!!.performClick()
            val model = ViewModelProvider(activity, activity.factory)[AssessmentViewModel::class.java]
            // The model's uuid stays empty until the start click has created an attempt. Waiting
            // for it puts the first question on screen before it is checked.
            SignedInServer.idleUntil { model.uuid.isNotEmpty() }
            looksRight("assessment-question", "Q1/2", "Cystic duct and cystic artery", app.getString(R.string.assessment_answer))

            val submit = questions.findViewById<TextView>(R.id.question_submit)!!
            // The first question answered right, the second wrong.
            for (answer in listOf("Cystic duct and cystic artery", "Epigastrium")) {
                // The choice is matched by its text, so the loop fails in first() if no shown
                // choice reads the expected answer.
                questions.choiceViews.first { it.text == answer }.performClick()
                submit.performClick()
                // Each poll advances the main looper by two seconds so delayed UI work runs. The
                // wait ends once the submit button no longer reads the answer label, which means
                // the answer has been graded.
                SignedInServer.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); submit.text != app.getString(R.string.assessment_answer) }
                if (answer == "Epigastrium") {
                    // After the wrong answer: the right one, shown once, and the rationale.
                    looksRight("assessment-wrong-answer", "Umbilicus", "The camera port goes in first, at the umbilicus.")
                    assertEquals(1, shownLeaves(screen).count { it is TextView && it.text == "Umbilicus" })
                }
                // A second click on the same button moves on, to the next question or, after the
                // last one, to the results.
                submit.performClick()
            }
            // One of the two answers was right, so the score reads 1/2 and the percentage 50%.
            SignedInServer.idleUntil { activity.findViewById<TextView>(R.id.results_score)!!.text == "1/2" }
            looksRight("assessment-results", "1/2", "50%", app.getString(R.string.generic_done))
            val token = l0.appComponent(app).getOauthClient().getAccessToken()
            // This first read supplies the correct count asserted below, while the status is
            // polled separately until it reads completed.
            val attempt = JSONObject(backend.call("GET", "bff/react/attempts/${model.uuid}", null, token))
            SignedInServer.idleUntil { JSONObject(backend.call("GET", "bff/react/attempts/${model.uuid}", null, token)).getString("status") == "completed" }
            assertEquals(1, attempt.getInt("correct"))
        }
    }

    @Test
    fun completingAnAttemptTheServerRefusesEndsInError() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val repository = l0.appComponent(app).getAssessmentSource()
            // fetchQuestions yields the attempt whose uuid deleteAttempt is given. test()
            // subscribes an RxJava test observer whose values and termination can be polled.
            val started = repository.fetchQuestions("qs-chole-1").test()
            SignedInServer.idleUntil { started.valueCount() == 1 }
            // Each call subscribes afresh and waits until that observer ends, with either
            // completion or an error.
            fun complete() = repository.deleteAttempt(started.values().single().uuid).test()
                .also { done -> SignedInServer.idleUntil { done.isTerminated } }
            // The first completion of the fresh attempt succeeds.
            complete().assertComplete()
            // Completed already: the server refuses a second completion.
            complete().assertError(ResponseErrorException::class.java)
        }
    }
}
