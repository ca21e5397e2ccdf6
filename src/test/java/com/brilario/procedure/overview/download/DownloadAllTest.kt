/*
 * Covers the download-all control in the overview header. With a signed-in user, the first test
 * accepts the procedure EULA dialog and waits until the offline manager reports both knee phases
 * as downloaded. It then checks that the header switches to remove-all and that confirming the
 * alert removes both phases. The second test first downloads one phase from its own row, then
 * expects the header to still offer download-all, which fetches the rest. The FreshWorkManager
 * rule is applied around each test.
 */
package com.brilario.procedure.overview.download

import android.app.AlertDialog
import android.view.View
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.views.LabeledIconView
import com.brilario.procedure.overview.openKneeOverview
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class DownloadAllTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @get:Rule
    val workManager = FreshWorkManager(app)

    @After
    fun stop() = app.server.stop()

    @Test
    fun downloadAllDownloadsEveryPhaseAndThenOffersRemoveAllWhichRemovesThem() {
        signInWithCompleteProfile(app)
        val offline = l0.appComponent(app).getOfflineManager()
        val overview = openKneeOverview(app)
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // Waits for both the bound header at position 0 and all three rows (the overview row plus
        // two phases), so the download-all view exists and the phase rows have loaded.
        idleUntil { list.findViewHolderForAdapterPosition(0) != null && (list.adapter?.itemCount ?: 0) == 3 }
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LabeledIconView>(R.id.download_all)!!
        header.performClick()
        val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        // The EULA is a child fragment of the overview fragment and appears asynchronously, so the
        // test looks it up by tag through that fragment's child manager after waiting.
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
        (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.eula_button)!!.performClick()
        idleUntil { offline.isPhaseDownloaded("phase-knee-1") && offline.isPhaseDownloaded("phase-knee-2") }
        assertTrue(offline.isPhaseDownloaded("phase-knee-1") && offline.isPhaseDownloaded("phase-knee-2"))
        // The header label changes only after the downloads complete, so the test waits for the
        // remove-all text before asserting it.
        idleUntil { header.binding.secondaryText.text.toString() == app.getString(R.string.remove_all) }
        assertEquals(app.getString(R.string.remove_all), header.binding.secondaryText.text.toString())

        // With every phase downloaded the header offers removing all; that removes every phase's download.
        header.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Removing everything first asks for confirmation in a platform AlertDialog, and its
        // positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !offline.isPhaseDownloaded("phase-knee-1") && !offline.isPhaseDownloaded("phase-knee-2") }
        assertFalse(offline.isPhaseDownloaded("phase-knee-1") || offline.isPhaseDownloaded("phase-knee-2"))
    }

    @Test
    fun afterOnePhaseIsDownloadedDownloadAllStillOffersAndDownloadsTheOthers() {
        signInWithCompleteProfile(app)
        val offline = l0.appComponent(app).getOfflineManager()
        val overview = openKneeOverview(app)
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the first phase row. Its own download icon starts a single-phase download
        // behind the same EULA.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.procedure_download_icon)!!.performClick()
        val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
        (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.eula_button)!!.performClick()
        idleUntil { offline.isPhaseDownloaded("phase-knee-1") }
        // Runs the main looper's pending tasks, so the header row reflects the finished download
        // before its label is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        // One phase of two: the header still offers downloading all, which downloads the other.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<LabeledIconView>(R.id.download_all)!!
        assertEquals(app.getString(R.string.download_all), header.binding.secondaryText.text.toString())
        header.performClick()
        idleUntil { offline.isPhaseDownloaded("phase-knee-2") }
        // isPhaseDownloaded is also asked about the procedure id, so after download-all it must
        // report true for proc-knee-1 as well as for the second phase.
        assertTrue(offline.isPhaseDownloaded("phase-knee-2") && offline.isPhaseDownloaded("proc-knee-1"))
    }
}
