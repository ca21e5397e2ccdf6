/*
 * Covers the knee overview's rows, header buttons and loading paths. Most tests sign in with a
 * complete profile through `open()`, act on a row or button, sometimes accept the EULA dialog
 * first, and read the next intent the overview started. `fragment` and `list` are getters that
 * look their views up again on each use, so they follow the current `overview`. `overview` must be
 * set before either is read. Other tests cover progress saved before opening, low free storage,
 * and the retry shown when the procedure header is not yet stored.
 */
package com.brilario.procedure.overview

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.analytics.receivers.ShareReceiver
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.domain.library.model.PhaseAction
import com.brilario.domain.resume.model.ResumePhaseDataModel
import com.brilario.domain.simulation.models.ProcedureSimulationModel
import com.brilario.navigation.AppNavigator
import com.brilario.procedure.overview.cards.InfoCardsActivity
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import java.util.Date

/** The overview's phase rows, header buttons and loading paths, against the stand-in server (knee: two phases, an EULA). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class OverviewActionsTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp
    private lateinit var overview: AppCompatActivity
    /**
     * Evaluated on each access, so it fails with a null-pointer error until the overview has added
     * the fragment.
     */
    private val fragment get() = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
    private val list get() = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!

    @After
    fun stop() = app.server.stop()

    private fun open(freeSpace: Boolean = true) {
        signInWithCompleteProfile(app)
        // Registers 100,000 total, free and available blocks on "/". With `freeSpace` false
        // nothing is registered, which the low-storage test relies on.
        if (freeSpace) ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        overview = openKneeOverview(app)
        // The header sits at position 0 and the two phases at 1 and 2. Waiting for position 2
        // makes sure every row the tests touch is bound.
        idleUntil { list.findViewHolderForAdapterPosition(2) != null }
    }

    /**
     * Fails with a null-pointer error if the row is not bound or lacks the view.
     */
    private fun row(position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!

    private fun acceptEula() {
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
        (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment).dialog!!.findViewById<View>(R.id.eula_button)!!.performClick()
    }

    private fun started(): Intent {
        var next: Intent? = null
        // Robolectric's `nextStartedActivity` removes the intent as it returns it, so the first
        // non-null one is kept in `next`; reading it again would give a later intent or null.
        idleUntil { shadowOf(overview).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun simulation() = started().getParcelableExtra("EXTRA_SIMULATION_MODEL", ProcedureSimulationModel::class.java)!!

    @Test
    fun aPhaseRowStartsLearningThatPhase() {
        open()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        acceptEula()
        val model = simulation()
        // Row 2 is the second phase. The model starts at that phase, and `phaseIndex` 1 is its
        // zero-based place among the procedure's phases.
        assertEquals("phase-knee-2", model.phases.first().uuid)
        assertEquals(1, model.phaseIndex)
    }

    @Test
    fun phaseAndProcedureShareGoThroughTheChooserWhichReportsTheTarget() {
        open()
        row(2, R.id.phase_share_icon).performClick()
        val phase = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Tibial cut of Total Knee Arthroplasty", phase.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(phase.getStringExtra(Intent.EXTRA_TEXT)!!.contains("proc-knee-1?x=1&phase_code=phase-knee-2&"))
        // FLAG_NO_CREATE returns only a PendingIntent for ShareReceiver that already exists, or
        // null. Sending it with EXTRA_CHOSEN_COMPONENT hands the receiver a chosen target.
        PendingIntent.getBroadcast(app, 0, Intent(app, ShareReceiver::class.java), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)
            .send(app, 0, Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.mail", "org.mail.Compose")))
        // The target is logged asynchronously, so the log is polled first. The assertion then
        // requires the event name and the target in one message.
        idleUntil { ShadowLog.getLogsForTag("PinpointAnalytics").any { "target=org.mail.Compose" in it.msg } }
        assertTrue(ShadowLog.getLogsForTag("PinpointAnalytics").any { "os_event" in it.msg && "target=org.mail.Compose" in it.msg })

        row(0, R.id.share_link).performClick()
        val procedure = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Total Knee Arthroplasty", procedure.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(procedure.getStringExtra(Intent.EXTRA_TEXT)!!.contains("proc-knee-1?x=1&~channel="))
    }

    @Test
    fun theHeaderCountsPhasesShowsTheCardAndOpensInstrumentsAndTheProductPage() {
        open()
        // Position 0 is the header row, which states the phase count.
        assertEquals("2 phases", (row(0, R.id.phase_count) as TextView).text.toString())
        val cover = overview.findViewById<View>(R.id.procedure_overview_cover_image)!!
        assertTrue(cover.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("model=assets/art-card.png"))

        row(0, R.id.instruments).performClick()
        val cards = started()
        assertEquals(InfoCardsActivity::class.java.name, cards.component!!.className)
        // The extras must be the info card list [2], with the carousel flag false. The default of
        // true makes a missing extra fail.
        assertEquals(arrayListOf(2), cards.getIntegerArrayListExtra("infocards_urls"))
        assertEquals(false, cards.getBooleanExtra("infocards_isoverviewcarousel", true))

        row(0, R.id.product_info).performClick()
        assertEquals("https://products.example/knee", started().dataString)
        // The channel banner leads to the same page.
        overview.findViewById<View>(R.id.procedure_overview_thumbnail_image)!!.performClick()
        // Only the action is checked here, since the data was checked for the product info button.
        assertEquals(Intent.ACTION_VIEW, started().action)
    }

    @Test
    fun savedProgressOffersResumingAtThePhaseAndStepLeft() {
        // Saves progress at phase-knee-2, step index 1, on a separate thread that is joined. The
        // row is therefore stored before `open()`, and the blocking call stays off the test's main
        // thread.
        Thread { l0.appComponent(app).getResumeRepository().saveResumePhaseData(
            ResumePhaseDataModel("proc-knee-1", "phase-knee-2", PhaseAction.LEARN_PHASE, 1, 0, 0, Date())).blockingAwait() }.apply { start(); join() }
        open()
        overview.findViewById<View>(R.id.procedure_overview_play_image)!!.performClick()
        acceptEula()
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ResumeSuggestionDialog")?.view != null }
        val dialog = fragment.childFragmentManager.findFragmentByTag("ResumeSuggestionDialog")!!.requireView()
        assertEquals("Phase 2 - Tibial cut", dialog.findViewById<TextView>(R.id.title)!!.text.toString())
        idleUntil { dialog.findViewById<TextView>(R.id.resume_question_ordinal_and_total)!!.text.isNotEmpty() }
        // Step index 1 is zero-based, so the dialog reads "Step 2 of".
        assertTrue(dialog.findViewById<TextView>(R.id.resume_question_ordinal_and_total)!!.text.startsWith("Step 2 of"))

        dialog.findViewById<View>(R.id.resume_simulation_button)!!.performClick()
        val model = simulation()
        assertEquals(listOf("phase-knee-2"), model.phases.map { it.uuid })
        // Resuming gives a model with only the saved phase, yet `phaseIndex` keeps that phase's
        // place in the procedure.
        assertEquals(1, model.phaseIndex)
        assertEquals(1, model.stepIndex)
    }

    @Test
    fun tooLittleFreeStorageSaysSoInsteadOfStarting() {
        open(freeSpace = false)
        overview.findViewById<View>(R.id.procedure_overview_play_image)!!.performClick()
        acceptEula()
        idleUntil { overview.window.decorView.hasText(app.getString(R.string.procedure_overview_low_storage)) }
        assertTrue(overview.window.decorView.hasText(app.getString(R.string.procedure_overview_low_storage)))
    }

    @Test
    fun aProcedureNotYetInTheLibraryOffersARetryThatLoadsIt() {
        signInWithCompleteProfile(app)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        // The header is not stored before the overview opens, so its first load finds no procedure
        // and shows Retry.
        AppNavigator(host, l0.appComponent(app).getUserRepository()).openProcedureOverview("proc-knee-1")
        overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idleUntil { overview.window.decorView.hasText("Retry") }
        // The header lists both phase ids, so after the retry the adapter holds three items: the
        // header row and two phases.
        val header = ProcedureHeaderDbModel("proc-knee-1", "Total Knee Arthroplasty", listOf("phase-knee-1", "phase-knee-2"),
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        // The header is inserted only after Retry shows, so the retry, not the first load, finds
        // it.
        Thread { l0.appComponent(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
        ArrayList<View>().also { overview.window.decorView.findViewsWithText(it, "Retry", View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, list.adapter?.itemCount)
    }
}
