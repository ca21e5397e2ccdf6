/*
 * Checks the procedure overview screen against the app's server. One test opens the knee overview
 * and waits for its phase list and title; the other compares two overview rows through the diff
 * callback without opening any screen. JUnit makes a new class instance for each test, so the app,
 * its startup provider registration and its server are set up for each test, and the server is
 * stopped after each one.
 */
package com.brilario.procedure.overview

import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.core.offline.OfflineStatus
import com.brilario.procedure.overview.viewadapter.ProcedureOverviewDiffCallback
import com.brilario.procedure.overview.viewadapter.model.ProcedureOverviewViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ProcedureOverviewTest {
    private val app = RuntimeEnvironment.getApplication().also {
        // Robolectric creates no manifest provider on its own; the device runs this one (WorkManager) at start.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    }
    private val server = (app as StubServerApp).server

    @After
    fun stop() = server.stop()

    @Test
    fun overviewShowsTheProcedureAndPhasesFromTheServer() {
        // The library list the user picks from (api/v3/procedures) is already stored.
        val overview = openKneeOverview(app)

        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // The adapter may not be attached yet. A null adapter counts as zero rows, so the wait
        // only ends once rows are bound.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The overview row, then one row per phase.
        assertEquals(3, list.adapter?.itemCount)
        assertEquals("Total Knee Arthroplasty", overview.findViewById<TextView>(R.id.procedure_overview_title_text)!!.text.toString())
    }

    @Test
    fun anOverviewRowWhoseViewCountChangedIsDiffedAsChanged() {
        val row = ProcedureOverviewViewModel("knee", 0, 2, 1, true, true, OfflineStatus.ONLINE, false, null, 0, false)
        // The old and new lists each hold one row at index 0, and the new row differs only in
        // viewCount being set to 2, so the callback must report that the contents differ.
        assertFalse(ProcedureOverviewDiffCallback(mutableListOf(row), arrayListOf(row.copy(viewCount = 2))).areContentsTheSame(0, 0))
    }
}
