package com.brilario.library

import android.content.Intent
import android.support.v7.app.ActionBar
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.brilario.MainActivitySetUp
import com.brilario.R
import com.brilario.brain.Brain
import com.brilario.procedure.ProcedureActivity
import com.brilario.simulation.SimulationActivity
import com.brilario.uiutils.CFProfileLinedEditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The legacy library's screens, opened from their own intents with the library handed in as the
 * engine would hand it (the stand-in engine answers the library with nothing).
 */
@RunWith(RobolectricTestRunner::class)
class LegacyLibraryScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun library() {
        // The engine's answer to the library's getLibrary message, routed as Brain routes it.
        Brain.processJSON("""{"library":{
            "channels":[{"codename":"ortho","title":"Orthopaedics","type":"institution"}],
            "modules":[{"codename":"tka_1","procedureCodename":"tka","channel":"ortho","procedureModuleIndex":0,
                "newTitleLocalised":{"en":"Total knee replacement"}}],
            "versions":[{"moduleCodename":"tka_1","version":3,"action":"open",
                "overview":{"version":2,"url":"overviews/tka_1.zip"},"thumbnail":{"version":1,"url":"thumbnails/tka_1.zip"}}]}}""")
        val version = version()
        // The module's downloaded overview (with its contact form) and thumbnails; the app's set-up copies the shared web assets.
        File(app.filesDir, version.thumbnailFolder).mkdirs()
        File(app.filesDir, version.overviewFolder).apply { mkdirs() }.let {
            File(it, "index.html").writeText("<html><body>Total knee replacement</body></html>")
            File(it, "extra.json").writeText("""{"overview":{"contactButtonText":"Ask the surgeon"},
                "form":{"sections":[{"title":"About you","controls":["first_name","email"]}]}}""")
        }
        MainActivitySetUp.copyWebAssets()
    }

    @After
    fun clear() {
        listOf(LibraryManager.channelMap, LibraryManager.moduleMap, LibraryManager.procedureMap,
            LibraryManager.originalVersionMap).forEach { it.clear() }
    }

    private fun version() = LibraryManager.getVersionNamed("tka_1")!!

    private fun openProcedure(): ProcedureActivity {
        val intent = Intent(app, ProcedureActivity::class.java).putExtra("currentversion", version())
        val page = Robolectric.buildActivity(ProcedureActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return page
    }

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun theProcedurePageOpensItsTabs_andAModulePagesLearnButtonStartsTheSimulation() {
        val page = openProcedure()
        assertFalse(page.isFinishing)
        val tabs = page.findViewById<ViewGroup>(R.id.tabbingLayout)!!
        assertEquals(listOf(app.getString(R.string.procedureSimulationTitle), app.getString(R.string.procedurePerformanceTitle)),
            all(tabs, TextView::class.java).filter { it.id == R.id.tab_text_view }.map { it.text.toString() })

        shadowOf(app).clearNextStartedActivities()
        page.findViewById<View>(R.id.learnB)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SimulationActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("isLearn", false))
    }

    @Test
    fun theOperationInfoShowsItsContactTextInItsContactButton_andLoadsTheOverview() {
        val page = openProcedure()
        val contact = page.findViewById<ViewGroup>(R.id.llContact)!!
        assertEquals("Ask the surgeon", contact.findViewById<TextView>(R.id.tvContactText)!!.text.toString())
        val web = page.findViewById<WebView>(R.id.webOperation)!!
        assertEquals("file:///" + File(app.filesDir, version().overviewFolder + "index.html"), shadowOf(web).lastLoadedUrl)

        contact.performClick()
        assertEquals(OverviewFormActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theContactFormShowsItsCancelTitleAndControlRows() {
        val intent = Intent(app, OverviewFormActivity::class.java).putExtra("currentversion", version())
        val form = Robolectric.buildActivity(OverviewFormActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The menu title is drawn as the action bar's logo, beside no title.
        val bar = form.supportActionBar!!
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_SHOW_CUSTOM != 0)
        assertEquals("", bar.title)

        val sections = form.findViewById<ViewGroup>(R.id.llSections)!!
        assertEquals("About you", sections.findViewById<TextView>(R.id.tvSectionTitle)!!.text.toString())
        val rows = all(sections, ViewGroup::class.java).filter { it.id == R.id.controlRow }
        assertEquals(listOf(app.getString(R.string.loginFirstName), app.getString(R.string.loginEmail)), rows.map { it.findViewById<TextView>(R.id.tvControlTitle)!!.text.toString() })
        assertTrue(rows.all { all(it, CFProfileLinedEditText::class.java).size == 1 })
    }
}
