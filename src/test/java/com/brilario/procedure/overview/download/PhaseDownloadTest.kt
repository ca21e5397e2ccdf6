/*
 * Tests downloading one phase from its overview row. After the EULA is accepted, the phase's
 * offline state stream must reach DOWNLOADED, and both step images must be in the asset store with
 * cache entries that name the phase. Removing the download through the confirmation dialog must
 * then bring the state back to ONLINE. Two smaller tests check that the phase parser drops widgets
 * of an unknown type and that the asset DAO lists the uuids it saved.
 */
package com.brilario.procedure.overview.download

import androidx.compose.foundation.text.l0
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.offline.OfflineStatus
import com.brilario.data.asset.model.AssetCacheInfoDbModel
import com.brilario.domain.simulation.models.widgets.maintext.MainTextModel
import com.brilario.procedure.overview.openKneeOverview
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowStatFs
import io.reactivex.schedulers.Schedulers

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class PhaseDownloadTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @get:Rule
    val workManager = FreshWorkManager(app)

    @After
    fun stop() = app.server.stop()

    @Test
    fun thePhaseDownloadIconFetchesEveryStepImageAndMarksThePhaseDownloadedThenRemovesIt() {
        signInWithCompleteProfile(app)
        // Real-looking free space (Robolectric reads 0), so the cache's free-disk rule stays quiet.
        ShadowStatFs.registerStats(app.filesDir, 1_000_000, 500_000, 500_000)
        // Subscribes before the overview opens, so the test observer records every state the phase
        // passes through. Later checks search this list, and its last value gives the end state.
        val states = l0.appComponent(app).getOfflineManager().observeState("phase-knee-1").test()
        val overview = openKneeOverview(app)
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // Scrolls to the first phase row, so the RecyclerView binds a view holder for position 1
        // before the test clicks it.
        list.scrollToPosition(1)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.procedure_download_icon)!!.performClick()

        // The procedure's EULA comes first; accepting it goes on with the download.
        val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
        (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as androidx.fragment.app.DialogFragment)
            .dialog!!.findViewById<android.view.View>(R.id.eula_button)!!.performClick()

        // States arrive asynchronously from the download work, so the test waits until
        // DOWNLOADED's stored value appears anywhere in the recorded list.
        idleUntil { OfflineStatus.DOWNLOADED.stored in states.values() }
        assertTrue(states.values().toString(), OfflineStatus.DOWNLOADED.stored in states.values())
        // The second step's image (the overview's preload only fetches the first) is in the asset storage.
        assertTrue(l0.appComponent(app).getAssetProvider().fileStorage.rootDirectory.walk().any { it.name.startsWith("art-step-102") })
        // Each downloaded asset has a cache entry listing the phase, so later loads use the stored file.
        listOf("art-step-101", "art-step-102").forEach {
            // If getValidAsset returns null, or its list is null, orEmpty turns either case into
            // an empty list. The check then fails through the assertion, with the uuid as its
            // message, instead of crashing.
            assertTrue(it, l0.appComponent(app).getAssetProvider().getValidAsset(it)?.downloadedPhaseUuids.orEmpty().contains("phase-knee-1"))
        }

        // The downloaded phase's icon now offers to remove its download.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.procedure_download_icon)!!.performClick()
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        // Compares the last recorded value, so the check applies to the state after removal rather
        // than to any earlier state.
        idleUntil { OfflineStatus.ONLINE.stored == states.values().last() }
        assertTrue(states.values().toString(), OfflineStatus.ONLINE.stored == states.values().last())
    }

    @Test
    fun aStepWidgetOfATypeTheAppDoesNotKnowIsLeftOutOfTheParsedPhase() {
        // The raw JSON holds one step with a text widget and a hologram widget. The test expects
        // only the text widget to remain, as a MainTextModel.
        val phase = l0.appComponent(app).getOfflineManager().simulationRepository.parsePhase("""{"uuid": "p1", "name": "Phase",
            "deep_link": "", "objectives": [{"id": 1, "order": 1, "name": "Objective", "steps": [{"order": 1, "id": 1, "name": "Step",
            "widgets": [{"type": "text", "text": "Palpate."}, {"type": "hologram"}]}]}]}""")
        assertEquals(listOf(MainTextModel::class.java), phase.objectives[0].steps[0].widgets!!.map { it.javaClass })
    }

    @Test
    fun theAssetCacheListsTheUuidsOfItsEntries() {
        val dao = l0.appComponent(app).getAssetDao()
        // Both DAO calls subscribe on the io scheduler and then block, so the database work runs
        // off the test's main thread and finishes before the assertion.
        dao.saveCacheInfo(AssetCacheInfoDbModel(uuid = "art-step-101")).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("art-step-101"), dao.getAllUuids().subscribeOn(Schedulers.io()).blockingGet())
    }
}
