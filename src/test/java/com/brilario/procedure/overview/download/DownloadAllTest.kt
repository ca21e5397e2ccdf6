package com.brilario.procedure.overview.download

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.navigation.AppNavigator
import com.brilario.procedure.overview.ProcedureOverviewActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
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
        val header = ProcedureHeaderDbModel("proc-knee-1", "Total Knee Arthroplasty", listOf("phase-knee-1", "phase-knee-2"),
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        Thread { l0.s(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
        val offline = l0.s(app).getOfflineManager()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        AppNavigator(host, l0.s(app).getUserRepository()).openProcedureOverview("proc-knee-1")
        val overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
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
