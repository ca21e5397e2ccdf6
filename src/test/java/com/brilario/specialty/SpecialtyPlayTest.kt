/*
 * Plays procedures from the older specialty screen and follows each launch. One helper opens the
 * orthopaedics screen, optionally after saving resume progress for the knee procedure, and another
 * clicks a row's play button. launched then reads the SimulationActivity intent the screen starts
 * and returns the model in its extra. Tests cover the resume dialog's two buttons, a plain launch
 * run through to its phase's end screen, a resume dialog with no procedure, and a residents'
 * procedure gated by profile completion and an EULA.
 */
package com.brilario.specialty

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.domain.resume.model.ResumeProcedureDataModel
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.procedure.miniOnboarding.MiniOnboardingActivity
import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalFragment
import com.brilario.resume.ResumeSuggestionDialog
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.awaitCached
import com.brilario.simulation.shownTexts
import com.brilario.simulation.startedForResult
import com.brilario.simulation.swipeLeft
import com.brilario.simulation.transition.TransitionActivity
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs

/** Playing a procedure from the older specialty screen: the resume suggestion and the simulation's launch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class SpecialtyPlayTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    /** The orthopaedics screen, after the simulation kept the user's place in the knee at phase 2, step 3 (with [progress]). */
    private fun orthopaedics(progress: Boolean): SpecialtyActivity {
        syncOldLibrary(app)
        val graph = app.getComponentInstance()
        // Progress is saved only when asked for, and blockingAwait ensures it is stored before the
        // screen opens. It names the knee procedure, its second phase and step index 3, which the
        // resume test expects back in the model.
        if (progress) graph.userResumeRepository.saveResumeProcedureData(
            ResumeProcedureDataModel(graph.userRepository.user.userId, "pr-tkr", false, "ph-tkr-2", 3, "2026-01-05")).blockingAwait()
        return openSpecialty(app, "sp-ortho")
    }

    /** Taps the play button of [procedure]'s row. */
    private fun play(specialty: SpecialtyActivity, procedure: String) {
        val list = specialty.findViewById<RecyclerView>(R.id.specialty_procedures_list)!!
        val row = { (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.procedure_title_text)!!.text.toString() == procedure } }
        // A row below the screen's end is scrolled to, as a user does.
        idleUntil { row() != null || false.also { list.scrollBy(0, list.height / 2) } }
        row()!!.findViewById<View>(R.id.procedure_play_button)!!.performClick()
    }

    /** The simulation the screen starts, with the model it hands it. */
    private fun launched(specialty: SpecialtyActivity): ProcedureSimulationModel {
        var model: ProcedureSimulationModel? = null
        idleUntil {
            // nextStartedActivity takes the intent off Robolectric's queue, so each poll sees a
            // newly started activity or null. Any started activity other than SimulationActivity
            // fails the assertion.
            shadowOf(specialty).nextStartedActivity?.also {
                assertEquals(SimulationActivity::class.java.name, it.component!!.className)
                model = it.getParcelableExtra("EXTRA_SIMULATION_MODEL")
            } != null
        }
        return model!!
    }

    /** The dialog [tag] that the screen shows, once its view is up. */
    private fun dialog(specialty: SpecialtyActivity, tag: String): View {
        // requireView throws while the dialog has no view, so the wait covers both the fragment
        // being added and its view being created.
        idleUntil { specialty.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        return specialty.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun resumeDialog(specialty: SpecialtyActivity) = dialog(specialty, ResumeSuggestionDialog.TAG)

    @Test
    fun keptProgressIsOfferedAndResumesAtItsPhaseAndStep() = try {
        val specialty = orthopaedics(progress = true)
        play(specialty, "Total Knee Replacement")
        resumeDialog(specialty).findViewById<View>(R.id.resume_simulation_button)!!.performClick()
        val model = launched(specialty)
        // Resuming passes the simulation only the saved phase and the saved step index.
        assertEquals(listOf("ph-tkr-2"), model.phases.map { it.uuid })
        assertEquals(3, model.stepIndex)
    } finally { app.server.stop() }

    @Test
    fun restartingPlaysEveryPhaseFromTheStart() = try {
        val specialty = orthopaedics(progress = true)
        play(specialty, "Total Knee Replacement")
        resumeDialog(specialty).findViewById<View>(R.id.restart_simulation_button)!!.performClick()
        val model = launched(specialty)
        // Restarting ignores the saved place: both phases are passed and the index is 0.
        assertEquals(listOf("ph-tkr-1", "ph-tkr-2"), model.phases.map { it.uuid })
        assertEquals(0, model.stepIndex)
    } finally { app.server.stop() }

    @Test
    fun withoutProgressPlayLaunchesTheSimulationInLearnMode() = try {
        val specialty = orthopaedics(progress = false)
        play(specialty, "Hip Replacement")
        val model = launched(specialty)
        assertEquals("pr-thr", model.uuid)
        assertEquals(listOf("ph-thr-1"), model.phases.map { it.uuid })
        assertFalse(model.isTestMode)
        // No progress was saved, so no resume dialog is added before the launch.
        assertEquals(null, specialty.supportFragmentManager.findFragmentByTag(ResumeSuggestionDialog.TAG))
        // The phase runs through its steps to its end, which names the phase completed.
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val sim = Robolectric.buildActivity(SimulationActivity::class.java, Intent(app, SimulationActivity::class.java).putExtra("EXTRA_SIMULATION_MODEL", model)).setup().get()
        for (text in listOf("Lay the patient on the side, the hip to operate on up.", "Incise the skin over the greater trochanter.")) {
            // Each listed text must show before the left swipe moves on. After the second step the
            // swipe leaves the phase, and the simulation starts TransitionActivity for a result.
            idleUntil { text in shownTexts(sim.window.decorView) }; awaitCached(app, "art-step-102"); swipeLeft(sim)
        }
        val end = Robolectric.buildActivity(TransitionActivity::class.java, startedForResult(sim, TransitionActivity::class.java)).setup().get()
        assertTrue(shownTexts(end.window.decorView).toString(), "You have completed Approach" in shownTexts(end.window.decorView))
    } finally { app.server.stop() }

    @Test
    fun aResumeSuggestionShownWithoutItsProcedureClosesItself() = try {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog is shown without arguments in a bare host, so it has no procedure to offer.
        ResumeSuggestionDialog().show(host.supportFragmentManager, ResumeSuggestionDialog.TAG)
        // Idling the main looper runs the commit and the dialog's own lifecycle, after which it is
        // gone from its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, host.supportFragmentManager.findFragmentByTag(ResumeSuggestionDialog.TAG))
    } finally { app.server.stop() }

    @Test
    fun aResidentCompletesTheProfileThenAcceptsTheEulaAndPlays() = try {
        signInWithCompleteProfile(app)
        val graph = app.getComponentInstance()
        val token = graph.userRepository.userAccessToken
        // PATCHes the signed-in user's hospital on the stub server. A null id is written into the
        // template as JSON null, so hospital(null) sends {"hospital":null} and leaves the profile
        // without a hospital.
        fun hospital(id: Int?) = OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/" + graph.userRepository.user.userId)
            .patch("""{"hospital":$id}""".toRequestBody("application/json".toMediaType())).header("Authorization", token).build()).execute().close()
        // General surgery's procedure is for residents; it asks for a hospital in the profile and has an EULA.
        graph.libraryRepository.getLibraryDataUpdates(token, "residents", true).blockingSubscribe()
        hospital(null)
        val specialty = openSpecialty(app, "sp-gen")
        play(specialty, "Laparoscopic Cholecystectomy")
        // With the hospital cleared, play shows the complete-profile suggestion first. Its button
        // starts the onboarding, whose intent is kept so the result can be routed back later.
        dialog(specialty, "CompleteProfileSuggestionDialog").findViewById<View>(R.id.complete_profile_suggestion_dialog_complete_profile_button)!!.performClick()
        val started = shadowOf(specialty).nextStartedActivity
        val onboarding = Robolectric.buildActivity(MiniOnboardingActivity::class.java, started).setup().get()
        // The steps are the screen's missing fields: the hospital, which the step saves on the server.
        assertTrue(onboarding.adapter.fragments.single() is MiniOnboardingHospitalFragment)
        val rows = { onboarding.findViewById<RecyclerView>(R.id.select_hospital_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }.orEmpty() }
        // Rows are re-read on every poll because the hospital list fills after the onboarding has
        // started.
        idleUntil { rows().any { it.text == "GENERAL HOSPITAL" } }
        rows().first { it.text == "GENERAL HOSPITAL" }.performClick()
        // Picking the hospital finishes the onboarding. The server is then asked for the current
        // user, to confirm the choice was saved with id 1 for that row.
        idleUntil { onboarding.isFinishing }
        val me = JsonParser.parseString(OkHttpClient().newCall(Request.Builder().url(app.server.baseUrl + "api/v3/user/me").header("Authorization", token).build())
            .execute().body!!.string()).asJsonObject["user"].asJsonObject
        assertEquals(1, me["hospital"].asJsonObject["id"].asInt)

        // Back on the screen, the procedure's EULA shows first, with its title, Accept and a close image.
        shadowOf(specialty).receiveResult(started, shadowOf(onboarding).resultCode, shadowOf(onboarding).resultIntent)
        // The onboarding's result is handed over with receiveResult, because Robolectric does not
        // route results between separately built activities. The EULA dialog is then waited for on
        // the screen.
        val eula = dialog(specialty, "ProcedureEulaFragment")
        // lastLoadData holds what the web view's loadData was last given, so the EULA is compared
        // as the HTML the dialog passed in.
        assertEquals("<p>Terms of use for this procedure.</p>", shadowOf(eula.findViewById<WebView>(R.id.eula_content)).lastLoadData.data)
        assertEquals("End User License Agreement", eula.findViewById<TextView>(R.id.eula_header_text)!!.text.toString())
        assertEquals("Accept", eula.findViewById<TextView>(R.id.eula_button)!!.text.toString())
        assertNotNull(eula.findViewById<ImageView>(R.id.eula_close)!!.drawable)
        eula.findViewById<View>(R.id.eula_button)!!.performClick()
        // Accepting the EULA starts the simulation with the residents' procedure.
        assertEquals("pr-lap", launched(specialty).uuid)
    } finally { app.server.stop() }
}
