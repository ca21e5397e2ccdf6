/*
 * Checks the scenarios welcome dialog across visits. A scenario procedure header is stored, and
 * the overview is opened through AppNavigator on each visit. The dialog must come back after being
 * closed without accepting, and it must page from the intro to the disclaimer. Once accepted, it
 * must set the scenarios_enabled preference and stay away on the next visit.
 */
package com.brilario.procedure.scenarios

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.data.sharedpreferences.ScenariosPreferences
import com.brilario.data.user.UserRepositoryImpl
import com.brilario.navigation.AppNavigator
import com.brilario.procedure.overview.ProcedureOverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ScenariosWelcomeTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @After
    fun stop() = app.server.stop()

    @Test
    fun aScenarioProcedureWelcomesOnEachVisitUntilTheWelcomeIsAccepted() {
        val users = signInWithCompleteProfile(app)
        // Builds six phase ids, phase-os-1 to phase-os-6, from the range 1..6. The other
        // constructor fields are left empty or zero.
        val header = ProcedureHeaderDbModel("proc-os-1", "Orthosensor Knee Balancing", (1..6).map { "phase-os-$it" },
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        // The insert runs on a separate thread that is joined at once. This keeps the database
        // write off the main thread while still finishing before the first visit.
        Thread { l0.appComponent(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
        var overview = visit(users)
        // Reads the overview variable at call time, so after each reassignment it looks in the
        // newest activity's fragments.
        val welcome = { overview.get().supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
            .childFragmentManager.findFragmentByTag(ScenariosWelcomeDialog.TAG) as DialogFragment? }
        idleUntil { welcome()?.view != null }
        // The logo's place holds its placeholder picture.
        val logo = welcome()!!.requireView().findViewById<android.widget.ImageView>(R.id.scenarios_dialog_logo)!!
        assertTrue(logo.drawable != null && logo.width > 0)

        // Closed without Accept, the welcome shows again on the next visit.
        welcome()!!.requireView().findViewById<View>(R.id.scenarios_dialog_close)!!.performClick()
        idleUntil { welcome() == null }
        // Taking the activity through pause, stop and destroy before the next visit leaves only
        // one overview live.
        overview.pause().stop().destroy()
        overview = visit(users)
        idleUntil { welcome()?.view != null }

        // The intro's sentence; Next turns to the disclaimer page, Accept closes the welcome.
        val next = { welcome()!!.requireView().findViewById<Button>(R.id.scenarios_next)!!.performClick(); idleUntil { true } }
        assertTrue(welcome()!!.requireView().hasText(app.getString(R.string.scenarios_welcome_text)))
        next()
        assertEquals(app.getString(R.string.scenarios_welcome_disclaimer),
            welcome()!!.requireView().findViewById<TextView>(R.id.scenarios_dialog_disclaimer)!!.text.toString())
        next()
        idleUntil { welcome() == null }
        assertTrue(welcome() == null)
        assertTrue(ScenariosPreferences(app).prefs.getBoolean("scenarios_enabled", false))

        // Accepted, the next visit loads the procedure without the welcome.
        overview.pause().stop().destroy()
        overview = visit(users)
        val list = overview.get().findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) == 6 }
        idleUntil { welcome() != null }
        assertNull(welcome())
    }

    /** Opens the procedure's overview the way the app's navigator does. */
    private fun visit(users: UserRepositoryImpl): ActivityController<ProcedureOverviewActivity> {
        // The host activity is only built, not set up. It serves as the context whose started
        // intent is captured.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        AppNavigator(host, users).openProcedureOverview("proc-os-1")
        // The intent AppNavigator started is read from the host's shadow and used to build and set
        // up the overview. The controller is returned so the caller can end its lifecycle later.
        return Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }
}
