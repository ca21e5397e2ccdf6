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
import com.brilario.procedure.overview.openKneeOverview
import org.junit.After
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
    fun downloadAllDownloadsEveryPhaseAndTheDownloadIconOfADownloadedPhaseRemovesIt() {
        signInWithCompleteProfile(app)
        val offline = l0.s(app).getOfflineManager()
        val overview = openKneeOverview(app)
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { list.findViewHolderForAdapterPosition(0) != null && (list.adapter?.itemCount ?: 0) == 3 }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.download_all)!!.performClick()
        val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
        (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment)
            .dialog!!.findViewById<View>(R.id.eula_button)!!.performClick()
        idleUntil { offline.isPhaseDownloaded("phase-knee-1") && offline.isPhaseDownloaded("phase-knee-2") }
        assertTrue(offline.isPhaseDownloaded("phase-knee-1") && offline.isPhaseDownloaded("phase-knee-2"))

        // The first phase's download icon now offers to remove its download.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.procedure_download_icon)!!.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !offline.isPhaseDownloaded("phase-knee-1") }
        assertFalse(offline.isPhaseDownloaded("phase-knee-1"))
        assertTrue(offline.isPhaseDownloaded("phase-knee-2"))
    }
}
