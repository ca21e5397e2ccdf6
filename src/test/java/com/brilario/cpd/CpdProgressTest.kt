/*
 * Follows the CPD certificate path from the procedure overview. The checklist refuses a request
 * while a module is unlearnt. Completing the last module brings up a congratulations dialog whose
 * button opens the certificate form. Once a certificate has been requested, the checklist shows a
 * message instead of opening the form again. The first test seeds the library database with one
 * procedure header and later marks its only phase complete. The second builds the checklist
 * directly from a ProcedureProgressModel, and both rely on SignedInUser's server, stopped after
 * each test.
 */
package com.brilario.cpd

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.cpd.form.CpdFormActivity
import com.brilario.cpd.progress.ProcedureProgressModel
import com.brilario.cpd.progress.ProgressChecklistFragment
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.navigation.AppNavigator
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.ProcedureOverviewFragment
import com.brilario.profile.SignedInUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class CpdProgressTest {
    private val user = SignedInUser("Ada", "Lovelace")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = user.server.stop()

    @Test
    fun theChecklistThenTheCongratulationsOnTheLastModuleLeadToTheCertificateForm() {
        // A CPD procedure (cpd_credits > 0 on the server) with one learn module, opened from the library.
        val header = ProcedureHeaderDbModel("proc-hip-1", "Total Hip Arthroplasty", listOf("phase-hip-1"),
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        // The insert runs on its own thread because Room refuses main-thread queries by default.
        // join waits until the header is stored, so the overview can read it.
        Thread { l0.appComponent(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
        // The host is only created, not set up. It serves as the context AppNavigator starts from,
        // and its next started intent is replayed into the real overview.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        AppNavigator(host, l0.appComponent(app).getUserRepository()).openProcedureOverview("proc-hip-1")
        val activity = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // The phase list fills asynchronously, and a non-empty adapter shows the header was
        // loaded.
        user.await { (list.adapter?.itemCount ?: 0) > 0 }
        val overview = activity.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment") as ProcedureOverviewFragment

        // The certificates button shows the checklist; the module is not learnt, so no request yet.
        activity.findViewById<View>(R.id.certificates)!!.performClick()
        user.await { overview.childFragmentManager.findFragmentByTag("ProgressChecklistFragment") != null }
        val checklist = overview.childFragmentManager.findFragmentByTag("ProgressChecklistFragment") as DialogFragment
        // No module is learnt yet, so the request button is disabled.
        assertFalse(checklist.requireView().findViewById<View>(R.id.request_button)!!.isEnabled)
        checklist.dismiss()

        // Learning the module (as the simulation records it) brings the procedure to 100%.
        Thread { l0.appComponent(app).getLibraryLocalSource().markPhaseComplete("phase-hip-1") }.apply { start(); join() }
        // refresh makes the overview read the newly completed phase. The wait below then looks for
        // the dialog this adds to its child fragments.
        overview.refresh()
        user.await { overview.childFragmentManager.findFragmentByTag("CpdCongratulationsDialogFragment") != null }
        val congratulations = overview.childFragmentManager.findFragmentByTag("CpdCongratulationsDialogFragment") as DialogFragment
        congratulations.requireView().findViewById<View>(R.id.request_button)!!.performClick()
        // peek leaves the intent in the queue, so the next line can take it.
        user.await { shadowOf(app).peekNextStartedActivity() != null }

        // The server allows the request (status 200), so the certificate form opens for this procedure.
        val form = shadowOf(app).nextStartedActivity
        assertEquals(CpdFormActivity::class.java.name, form.component!!.className)
        assertEquals("proc-hip-1", form.getStringExtra("extra_procedure_uuid"))
    }

    @Test
    fun afterTheCertificateWasRequestedTheChecklistShowsAlreadyRequested() {
        // The overview's certificates button shows the checklist of a complete CPD procedure this way.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A model for a complete CPD procedure, as the overview passes it. The arguments are
        // positional, so their order must match the constructor.
        val model = ProcedureProgressModel("proc-1", false, false, false, false, 1, 0, 1, 0, true, true)
        // The fragment reads its model from the PARAM_PROGRESS_MODEL argument, so that argument
        // must be set before show.
        val checklist = ProgressChecklistFragment().apply { arguments = android.os.Bundle().apply { putParcelable("PARAM_PROGRESS_MODEL", model) } }
        checklist.show(host.supportFragmentManager, "ProgressChecklistFragment")
        // show commits asynchronously, and waiting for isResumed ensures the view exists before
        // requireView.
        user.await { checklist.isResumed }
        val button = checklist.requireView().findViewById<View>(R.id.request_button)!!
        val message = checklist.requireView().findViewById<View>(R.id.already_requested_message)!!
        // The first press, made before any request exists, opens the form.
        button.performClick()
        user.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CpdFormActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The form sends the request (CpdFormTest); asked again, the server answers 400.
        user.post("api/v3/user/cpd-certificates", """{"procedure_uuid":"proc-1","email":"ada@mail.example","full_name":"Ada Lovelace","license_number":"1234567"}""")
        // Waits for the button to be usable again before the second press.
        user.await { button.isEnabled }
        button.performClick()
        // Waits for either outcome, so the assertions below decide which one happened instead of
        // the wait timing out.
        user.await { message.visibility == View.VISIBLE || shadowOf(app).peekNextStartedActivity() != null }

        // The server's refusal means no form opens; the already-requested message shows instead.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(View.VISIBLE, message.visibility)
    }
}
