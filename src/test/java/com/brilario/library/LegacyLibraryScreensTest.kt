package com.brilario.library

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.support.v7.app.ActionBar
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.brilario.assertReadsOn
import com.brilario.assertDrawnApart
import com.brilario.LegacyEngineNativeGraphics
import com.brilario.MainActivitySetUp
import com.brilario.R
import com.brilario.brain.Brain
import com.brilario.procedure.ProcedureActivity
import com.brilario.simulation.SimulationActivity
import com.brilario.tsui.views.ProcedurePhaseCard
import com.brilario.uiutils.CFProfileLinedEditText
import com.brilario.users.UserManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The legacy library's screens, opened from their own intents with the library handed in as the
 * engine would hand it (the stand-in engine answers the library with nothing), drawn as a user sees them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Category(LegacyEngineNativeGraphics::class)
@Config(qualifiers = "w411dp-h891dp-port-mdpi")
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
        UserManager.currentUser.resetData()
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

    /** Draws the screen as [name]: nothing drawn over another, no control that reads nothing. */
    private fun android.app.Activity.assertDrawnRight(name: String) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) // the next frame lays out what changed
        assertDrawnApart(window.decorView, name)
    }

    private fun assertReadsOn(background: Int, text: TextView) = assertReadsOn(background, "'${text.text}'", text.currentTextColor)

    /** Where a text's words are drawn across the screen. */
    private fun TextView.wordsSpan(): IntRange {
        val left = Rect().also { getGlobalVisibleRect(it) }.left + totalPaddingLeft
        return left..left + paint.measureText(text.toString()).toInt()
    }

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun theProcedurePageOpensItsTabs_andAModulePagesLearnButtonStartsTheSimulation() {
        val page = openProcedure()
        assertFalse(page.isFinishing)
        page.assertDrawnRight("legacy-procedure-page")
        val tabs = page.findViewById<ViewGroup>(R.id.tabbingLayout)!!
        val tabTitles = all(tabs, TextView::class.java).filter { it.id == R.id.tab_text_view }
        assertEquals(listOf(app.getString(R.string.procedureSimulationTitle), app.getString(R.string.procedurePerformanceTitle)),
            tabTitles.map { it.text.toString() })
        // The module card's phase, module and procedure read on the pager's black.
        val card = listOf(R.id.phaseText, R.id.moduleName, R.id.procedureName).map { page.findViewById<TextView>(it)!! }
        assertEquals(listOf("Phase 1 of 1", "Total knee replacement", "Total knee replacement"), card.map { it.text.toString() })
        card.forEach { assertReadsOn(Color.BLACK, it) }
        // The selected thumbnail's number reads on the tree.
        val tree = page.findViewById<View>(R.id.procedureTree)!!
        val number = all(tree, ProcedurePhaseCard::class.java).single().textView
        assertEquals("1", number.text.toString())
        assertReadsOn((tree.background as ColorDrawable).color, number)
        // The bar's actions stand apart: the bookmark's symbol, its word, then Share.
        val bar = listOf(R.id.bookmarkIcon, R.id.bookmarkText, R.id.share).map { page.findViewById<TextView>(it)!!.wordsSpan() }
        assertTrue("the bar's actions run together: $bar", bar.zipWithNext().all { (a, b) -> b.first - a.last >= 4 })
        // The tab shown is marked: Simulation, then Performance once tapped.
        fun assertMarked(selected: Int) = tabTitles.forEachIndexed { i, tab ->
            assertEquals(i == selected, tab.isSelected)
            assertEquals(i == selected, tab.currentTextColor == Color.WHITE)
        }
        assertMarked(0)
        tabTitles[1].performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pager scrolls to the page
        page.assertDrawnRight("legacy-procedure-performance")
        assertMarked(1)

        shadowOf(app).clearNextStartedActivities()
        page.findViewById<View>(R.id.learnB)!!.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SimulationActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("isLearn", false))
    }

    @Test
    fun theProcedurePageShowsItsModuleCardAgainOnceTurned() {
        val intent = Intent(app, ProcedureActivity::class.java).putExtra("currentversion", version())
        val controller = Robolectric.buildActivity(ProcedureActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        // Turning the device rebuilds the page with its tabs.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val card = listOf(R.id.phaseText, R.id.moduleName, R.id.procedureName).map { controller.get().findViewById<TextView>(it)?.text?.toString() }
        assertEquals(listOf("Phase 1 of 1", "Total knee replacement", "Total knee replacement"), card)
    }

    @Test
    fun theOperationInfoShowsItsContactTextInItsContactButton_andLoadsTheOverview() {
        val page = openProcedure()
        val contact = page.findViewById<ViewGroup>(R.id.llContact)!!
        assertEquals("Ask the surgeon", contact.findViewById<TextView>(R.id.tvContactText)!!.text.toString())
        val web = page.findViewById<WebView>(R.id.webOperation)!!
        assertEquals("file:///" + File(app.filesDir, version().overviewFolder + "index.html"), shadowOf(web).lastLoadedUrl)
        page.assertDrawnRight("legacy-procedure-overview")
        // The overview takes the page's half under the module card, below its contact button. (Its frame stays 0×0 here:
        // WebView.setFrame hands the frame to the web engine, which Robolectric's stand-in provider leaves unset.)
        val content = page.findViewById<View>(R.id.contentLayout)!!
        assertEquals(listOf(content.width, content.height - contact.height), listOf(web.measuredWidth, web.measuredHeight))
        assertTrue(content.height > 300)

        contact.performClick()
        assertEquals(OverviewFormActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theContactFormShowsItsCancelTitleAndControlRows() {
        UserManager.currentUser.apply { setFirstName("Ama"); setEmail("ama@ward.example") }
        val intent = Intent(app, OverviewFormActivity::class.java).putExtra("currentversion", version())
        val form = Robolectric.buildActivity(OverviewFormActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        form.assertDrawnRight("legacy-contact-form")
        // The menu title is drawn as the action bar's logo, beside no title, and shows; Send stands in the bar.
        val bar = form.supportActionBar!!
        assertTrue(bar.displayOptions and ActionBar.DISPLAY_SHOW_CUSTOM != 0)
        assertEquals("", bar.title)
        val toolbar = form.findViewById<ViewGroup>(R.id.action_bar)!!
        assertTrue(all(toolbar, ImageView::class.java).any { it.isShown && it.width > 0 && it.drawable is BitmapDrawable })
        assertEquals(listOf(app.getString(R.string.lib_menu_send)), all(toolbar, TextView::class.java).filter { it.isShown }.map { it.text.toString() })

        val sections = form.findViewById<ViewGroup>(R.id.llSections)!!
        assertEquals("About you", sections.findViewById<TextView>(R.id.tvSectionTitle)!!.text.toString())
        val rows = all(sections, ViewGroup::class.java).filter { it.id == R.id.controlRow }
        assertEquals(listOf(app.getString(R.string.loginFirstName), app.getString(R.string.loginEmail)), rows.map { it.findViewById<TextView>(R.id.tvControlTitle)!!.text.toString() })
        val fields = rows.map { all(it, CFProfileLinedEditText::class.java).single() }
        assertEquals(listOf("Ama", "ama@ward.example"), fields.map { it.text.toString() })
        // Each field's line (20 px under its text) is drawn inside it.
        fields.forEach { assertTrue("the line under '${it.text}' is drawn outside it", it.getLineBounds(0, null) + 20 < it.height) }
    }
}
