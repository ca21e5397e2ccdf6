/*
 * Exercises the mini-onboarding that the procedure overview opens. One test follows the path from
 * play, through the complete-profile dialog, into MiniOnboardingActivity and picks a hospital
 * there. The other builds the activity straight from an intent and swaps in the name fragment
 * before the activity starts. A SignedInUser supplies the server. Its profile is fetched into the
 * user repository while `app` initializes, and the server is stopped after each test.
 */
package com.brilario.procedure.miniOnboarding

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.idleUntil
import com.brilario.bff.StubServerApp
import com.brilario.domain.library.model.AssetObjectModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.procedure.ProcedureAuthRequirements
import com.brilario.procedure.miniOnboarding.hospital.MiniOnboardingHospitalFragment
import com.brilario.procedure.miniOnboarding.name.MiniOnboardingNameFragment
import com.brilario.procedure.overview.openKneeOverview
import com.brilario.profile.SignedInUser
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The mini-onboarding's hospital step, and its older name step. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class MiniOnboardingHospitalTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication().also {
        // The fetch runs on an IO thread and is waited for, so the repository holds the signed-in
        // user before any screen reads it.
        l0.appComponent(it).getUserRepository().fetchUserFromApi().subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun stop() = user.server.stop()

    @Test
    fun aUserWithoutAHospitalPicksOneBeforeTheProcedure() {
        val overview = openKneeOverview(app)
        val parent = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { (overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!.adapter?.itemCount ?: 0) > 0 }
        overview.findViewById<View>(R.id.procedure_overview_play_image)!!.performClick()
        val suggestion = { parent.childFragmentManager.findFragmentByTag("CompleteProfileSuggestionDialog") as DialogFragment? }
        idleUntil { suggestion()?.view != null }
        suggestion()!!.requireView().findViewById<View>(R.id.complete_profile_suggestion_dialog_complete_profile_button)!!.performClick()
        // Robolectric records started intents without launching them, so the one the overview
        // started is replayed here into an activity that is built and set up.
        val onboarding = Robolectric.buildActivity(MiniOnboardingActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()

        // `single()` also fails if the pager holds more than one step, so the hospital must be the
        // only step shown to this user.
        assertTrue(onboarding.adapter.fragments.single() is MiniOnboardingHospitalFragment)
        // Reads only the list's attached children, cast to TextView. A missing list gives an empty
        // result, so the wait below keeps polling until three rows are bound.
        val rows = { onboarding.findViewById<RecyclerView>(R.id.select_hospital_list)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }.orEmpty() }
        idleUntil { rows().size == 3 }
        rows().first { it.text == "GENERAL HOSPITAL" }.performClick()

        // Picking a row should save the hospital and finish the activity. Only then is the server
        // read, expecting hospital id 1.
        idleUntil { onboarding.isFinishing }
        assertEquals(1, user.me()["hospital"].asJsonObject["id"].asInt)
    }

    @Test
    fun theOlderNameStepSavesTheNames() {
        // Nothing adds the older step: it stands in the pager's place of the name step the activity adds.
        val model = MiniOnboardingViewModel(listOf(), 0, 0, "proc-knee-1", "Total Knee Arthroplasty", AssetObjectModel(), "",
            PhaseAction.LEARN_PHASE, ProcedureAuthRequirements(listOf(OnboardingField.FIRST_NAME), "", -1), false)
        val controller = Robolectric.buildActivity(MiniOnboardingActivity::class.java,
            Intent(app, MiniOnboardingActivity::class.java).putExtra("MiniOnboardingViewModel key", model)).create()
        val onboarding = controller.get()
        onboarding.adapter.fragments = listOf(MiniOnboardingNameFragment())
        controller.start().resume().visible()
        idleUntil { onboarding.findViewById<EditText>(R.id.onboarding_first_name_input) != null }
        onboarding.findViewById<EditText>(R.id.onboarding_first_name_input)!!.setText("Grace")
        onboarding.findViewById<EditText>(R.id.onboarding_last_name_input)!!.setText("Hopper")
        onboarding.findViewById<View>(R.id.onboarding_confirm_name_button)!!.performClick()

        // Saving is asynchronous, so the first name is polled on the server before the last name
        // is read once.
        idleUntil { user.me()["first_name"].asString == "Grace" }
        assertEquals("Hopper", user.me()["last_name"].asString)
        idleUntil { onboarding.isFinishing }
        assertTrue(onboarding.isFinishing)
    }
}
