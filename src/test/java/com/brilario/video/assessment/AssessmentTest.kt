package com.brilario.video.assessment

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.lifecycle.ViewModelProvider
import com.brilario.R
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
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
            SignedInServer.idleUntil { questions.choiceViews.isNotEmpty() }
            activity.findViewById<TextView>(R.id.start_assessment)!!.performClick()
            val model = ViewModelProvider(activity, activity.factory)[AssessmentViewModel::class.java]
            SignedInServer.idleUntil { model.uuid.isNotEmpty() }

            val submit = questions.findViewById<TextView>(R.id.question_submit)!!
            // The first question answered right, the second wrong.
            for (answer in listOf("Cystic duct and cystic artery", "Epigastrium")) {
                questions.choiceViews.first { it.text == answer }.performClick()
                submit.performClick()
                SignedInServer.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); submit.text != app.getString(R.string.assessment_answer) }
                submit.performClick()
            }
            SignedInServer.idleUntil { activity.findViewById<TextView>(R.id.results_score)!!.text == "1/2" }
            val token = l0.s(app).getOauthClient().getAccessToken()
            val attempt = JSONObject(backend.call("GET", "bff/react/attempts/${model.uuid}", null, token))
            SignedInServer.idleUntil { JSONObject(backend.call("GET", "bff/react/attempts/${model.uuid}", null, token)).getString("status") == "completed" }
            assertEquals(1, attempt.getInt("correct"))
        }
    }
}
