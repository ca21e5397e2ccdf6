package com.brilario.procedure.overview.scenarios

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.data.library.model.room.ProcedureHeaderDbModel
import com.brilario.navigation.AppNavigator
import com.brilario.procedure.overview.ProcedureOverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class ScenarioChoiceTest {
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    @Test
    fun aScenarioGroupOpensTheListOfItsScenarios() {
        val header = ProcedureHeaderDbModel("proc-os-1", "Orthosensor Knee Balancing", (1..6).map { "phase-os-$it" },
            "icon-knee-1", "", "procedure", "", listOf(), listOf(), "", 0, false, 0, listOf())
        Thread { l0.s(app).getLibraryWorkDao().insertProcedureHeaders(listOf(header)) }.apply { start(); join() }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).get()
        AppNavigator(host, l0.s(app).getUserRepository()).openProcedureOverview("proc-os-1")
        val overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // The overview row, three phases, the scenarios header, then the group of three scenarios.
        idleUntil { (list.adapter?.itemCount ?: 0) == 6 }
        list.scrollToPosition(5)
        idleUntil { list.findViewHolderForAdapterPosition(5) != null }

        list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<TextView>(R.id.procedure_overview_scenario_view_button)!!.performClick()
        val parent = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        idleUntil { parent.childFragmentManager.findFragmentByTag("ScenarioDialogFragment")?.view != null }

        val dialog = parent.childFragmentManager.findFragmentByTag("ScenarioDialogFragment") as DialogFragment
        assertEquals(app.getString(R.string.orthosensor_group_title_varus), dialog.requireView().findViewById<TextView>(R.id.scenario_dialog_title)!!.text.toString())
        assertEquals(3, dialog.requireView().findViewById<RecyclerView>(R.id.scenario_dialog_recycler)!!.adapter!!.itemCount)
    }
}
