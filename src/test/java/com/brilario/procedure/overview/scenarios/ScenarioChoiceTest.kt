/*
 * Walks a signed-in user from the library into a scenario procedure's overview. It checks the
 * text, layout and drawing of the scenario group row, then opens the scenario dialog through the
 * View button and checks its list of cases. Finally it taps one case's download icon and another
 * case's learn button. Native graphics and a fixed portrait screen size make the position and
 * overlap checks meaningful. The FreshWorkManager rule is applied around the test, so the download
 * started from the dialog runs as background work.
 */
package com.brilario.procedure.overview.scenarios

import android.content.Intent
import android.widget.TextView
import androidx.compose.foundation.text.l0
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.brilario.R
import com.brilario.blankControls
import com.brilario.bff.StubServerApp
import com.brilario.bff.idleUntil
import com.brilario.drawScreen
import com.brilario.library.LibraryActivity
import com.brilario.nameOf
import com.brilario.overlappingViews
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openOverviewOf
import com.brilario.shownLeaves
import com.brilario.tapOnScreen
import com.google.android.material.appbar.AppBarLayout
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScenarioChoiceTest {
    private val app = RuntimeEnvironment.getApplication().also {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.brilario.androidx-startup")
    } as StubServerApp

    @After
    fun stop() = app.server.stop()

    @get:org.junit.Rule
    val workManager = com.brilario.procedure.overview.download.FreshWorkManager(app)

    @Test
    fun aScenarioGroupOpensTheListOfItsScenariosWhoseLearnStartsAndDownloadIconDownloads() {
        com.brilario.bff.signInWithCompleteProfile(app)
        // Registers equal total, free and available block counts for the root path, so free space
        // reads as non-zero during the download.
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        // A new user opens the procedure from the library, tapping its row.
        val overview = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup().get()
            .openOverviewOf("Orthosensor Knee Balancing")
        val list = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        // The overview row, three phases, the scenarios header, then the group of three scenarios.
        idleUntil { (list.adapter?.itemCount ?: 0) == 6 }
        // Scrolled down as a user would, the header folded away.
        overview.findViewById<AppBarLayout>(R.id.procedure_overview_app_bar)!!.setExpanded(false, false)
        // Position 5 is the scenario group row: 1 overview row, 3 phases and 1 header make 5 rows
        // before it, which is why the wait expects six rows.
        list.scrollToPosition(5)
        idleUntil { list.findViewHolderForAdapterPosition(5) != null }

        // The group's row reads its count and its choice apart, its thumbnail, play mark and View button show, and
        // nothing on the screen overlaps (the thumbnails keep their grey placeholder, a background).
        val screen = overview.window.decorView
        val row = list.findViewHolderForAdapterPosition(5)!!.itemView
        drawScreen(screen, "overview-scenarios")
        // This local helper asserts that every given id name is among the names nameOf gives for
        // the leaves shownLeaves finds under root. The order of names and any extra views do not
        // matter.
        fun shown(root: android.view.View, vararg ids: String) = assertTrue(shownLeaves(root).map(::nameOf).containsAll(ids.toList()))
        shown(row, "procedure_overview_scenario_list_thumbnail", "procedure_overview_scenario_list_play", "procedure_overview_scenario_view_button")
        val count = row.findViewById<TextView>(R.id.procedure_overview_scenario_list_number)!!
        val choice = row.findViewById<TextView>(R.id.procedure_overview_scenario_list_title)!!
        assertEquals(listOf("3 scenarios", "Choose Varus"), listOf(count.text.toString(), choice.text.toString()))
        // The count's right edge must lie left of the title's left edge, so the two texts sit side
        // by side with a gap between them.
        assertTrue(count.right < choice.left)
        assertEquals(listOf<String>(), overlappingViews(screen))
        // Entries ending in _thumbnail are filtered out before the list is expected to be empty.
        assertEquals(listOf<String>(), blankControls(screen).filterNot { it.endsWith("_thumbnail") })

        row.findViewById<TextView>(R.id.procedure_overview_scenario_view_button)!!.tapOnScreen()
        val parent = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
        // The dialog is a child of the overview fragment and is created asynchronously. Once its
        // view exists, its recycler can be queried.
        idleUntil { parent.childFragmentManager.findFragmentByTag("ScenarioDialogFragment")?.view != null }

        val dialog = parent.childFragmentManager.findFragmentByTag("ScenarioDialogFragment") as DialogFragment
        assertEquals(app.getString(R.string.orthosensor_group_title_varus), dialog.requireView().findViewById<TextView>(R.id.scenario_dialog_title)!!.text.toString())
        val scenarios = dialog.requireView().findViewById<RecyclerView>(R.id.scenario_dialog_recycler)!!
        assertEquals(3, scenarios.adapter!!.itemCount)
        // All three case rows are bound once position 2 has a holder. The scenario helper below
        // finds views by adapter position and id.
        idleUntil { scenarios.findViewHolderForAdapterPosition(2) != null }
        fun scenario(position: Int, id: Int) = scenarios.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(id)!!
        assertEquals("Case 2", (scenario(1, R.id.scenario_number) as TextView).text.toString())
        assertEquals("Learn", (scenario(1, R.id.scenario_learn_button) as TextView).text.toString())
        val cases = dialog.dialog!!.window!!.decorView
        drawScreen(cases, "overview-scenario-cases")
        shown(scenarios.findViewHolderForAdapterPosition(0)!!.itemView, "scenario_thumbnail", "scenario_play", "scenario_number", "scenario_title")
        assertEquals(listOf<String>(), overlappingViews(cases))
        assertEquals(listOf<String>(), blankControls(cases).filterNot { it.endsWith("_thumbnail") })

        // The download icon downloads its scenario; the learn button starts one.
        val states = l0.appComponent(app).getOfflineManager().observeState("phase-os-6").test()
        scenario(2, R.id.scenario_download_icon).performClick()
        idleUntil { states.values().isNotEmpty() }
        // Only the first recorded state is checked: right after the click, the case at position 2
        // must start DOWNLOADING.
        assertEquals(com.brilario.core.offline.OfflineStatus.DOWNLOADING.stored, states.values().first())
        assertEquals(null, shadowOf(overview).nextStartedActivity)
        scenario(1, R.id.scenario_learn_button).performClick()
        var next: android.content.Intent? = null
        // The intent is stored inside the wait because nextStartedActivity removes the intent it
        // returns, so a second read would give a later intent or null.
        idleUntil { shadowOf(overview).nextStartedActivity?.also { next = it } != null }
        // The typed getParcelableExtra overload exists from API 33 on. The model's first phase
        // shows which case started: position 1, labelled Case 2, leads to phase-os-5.
        val model = next!!.getParcelableExtra("EXTRA_SIMULATION_MODEL", com.brilario.domain.simulation.models.ProcedureSimulationModel::class.java)!!
        assertEquals("phase-os-5", model.phases.first().uuid)
    }
}
