package com.brilario.procedure.overview

import com.brilario.bff.StubServerApp
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.startup.InitializationProvider
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.navigation.AppNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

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
        val header = ProcedureHeaderDbModel("proc-knee-1", "Total Knee Arthroplasty", listOf("phase-knee-1", "phase-knee-2"),
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        Thread { l0.s(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        AppNavigator(host, l0.s(app).getUserRepository()).openProcedureOverview("proc-knee-1")
        val overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        val deadline = System.currentTimeMillis() + 10_000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The overview row, then one row per phase.
        assertEquals(3, list.adapter?.itemCount)
        assertEquals("Total Knee Arthroplasty", overview.findViewById<TextView>(R.id.procedure_overview_title_text)!!.text.toString())
    }
}
