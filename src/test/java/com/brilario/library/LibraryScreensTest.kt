package com.brilario.library

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.blankControls
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.views.LabeledIconView
import com.brilario.drawScreen
import com.brilario.home.ui.HomeActivity
import com.brilario.library.procedures.ProceduresFragment
import com.brilario.library.procedures.viewadapter.model.ProcedureViewModel
import com.brilario.library.procedures.viewadapter.viewholder.ProcedureItemViewHolder
import com.brilario.nameOf
import com.brilario.overlappingViews
import com.brilario.procedure.overview.ProcedureOverviewActivity
import com.brilario.procedure.overview.openOverviewOf
import com.brilario.shownLeaves
import com.brilario.simulation.SimulationActivity
import com.brilario.simulation.awaitCached
import com.brilario.simulation.startedForResult
import com.brilario.simulation.swipeLeft
import com.brilario.simulation.transition.TransitionActivity
import com.brilario.tapOnScreen
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/**
 * The library as a signed-in user sees it on a phone, drawn (target/screens/library-*.png): its tabs, its
 * procedures, its specialties, its filter and sort sheet, and the overview each procedure row opens, whose first
 * phase a new user learns to its end.
 * The library's own views are checked (the bottom bar around them is the bottom-bar screen's).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class, qualifiers = "w411dp-h891dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryScreensTest {
    private val app = RuntimeEnvironment.getApplication() as StubServerApp

    @After
    fun stop() = app.server.stop()

    /** The library opened as the bottom bar opens it, once its procedures show. */
    private fun openLibrary(): LibraryActivity {
        signInWithCompleteProfile(app)
        val library = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup().get()
        idleUntil { library.binding.root.hasText("Total Knee Replacement") }
        return library
    }

    /**
     * Signs in a user with the Trainee status, as the onboarding status step saves it: Trainee puts its holders in the
     * "residents" group, whose procedure (General Surgery's) lists for them beside the five every user sees.
     */
    private fun signInAsTrainee() =
        signInWithCompleteProfile(app).updateProfessionStatus("cf365ee1-6f81-45f1-8b6b-ef5a8cc589e7").subscribeOn(Schedulers.io()).blockingAwait()

    private fun shownTexts(root: View) = shownLeaves(root).filterIsInstance<TextView>().map { it.text.toString() }

    /** The rows of the tablet's specialties pane, not the section header between them. */
    private fun specialtyRows(library: LibraryActivity) = ((library.supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT")
        as LibraryBigScreenFragment).childFragmentManager.findFragmentById(R.id.specialties_container)!!.view as RecyclerView)
        .children.filterIsInstance<ViewGroup>().toList()

    @Test
    fun proceduresAndSpecialtiesTabsReadRight() {
        val library = openLibrary()
        val screen = library.binding.root
        drawScreen(screen, "library-procedures")
        // The tabs read their names; the rows, the search field and the sort button stand apart, and the
        // loading overlay is gone once the library has loaded.
        assertTrue(shownTexts(screen).containsAll(listOf("Procedures", "Specialties", "Hip Replacement", "Total Knee Replacement")))
        assertFalse(library.findViewById<View>(R.id.loading_layout)!!.isShown)
        assertEquals(listOf<String>(), overlappingViews(screen))
        assertEquals(listOf<String>(), blankControls(screen))
        // The search field, empty, reads its hint.
        assertEquals("Search", library.findViewById<EditText>(R.id.search_edit_text)!!.hint)

        library.findViewById<TabLayout>(R.id.library_tab_layout)!!.getTabAt(1)!!.select()
        val served = JsonParser.parseString(OkHttpClient().newCall(Request.Builder()
            .url(app.server.baseUrl + "api/v3/specialties?type=parent&exclude_empty=1")
            .header("Authorization", app.appComponent.getUserRepository().sharedPrefsManager.getAccessToken()!!).build())
            .execute().body!!.string()).asJsonArray.map { it.asJsonObject["name"].asString }
        idleUntil { shownTexts(screen).containsAll(served) }
        drawScreen(screen, "library-specialties")
        // Each specialty the stand-in serves (those with procedures this user sees) shows as a card.
        assertTrue(served.isNotEmpty() && shownTexts(screen).containsAll(served))
        assertEquals(listOf<String>(), overlappingViews(screen))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletEachSpecialtyRowStandsInsideItsOutline() {
        val library = openLibrary()
        val screen = library.window.decorView
        idleUntil { screen.hasText("ORTHOPAEDICS") }
        val rows = specialtyRows(library)
        drawScreen(screen, "library-tablet-specialties")
        // Each row's picture, name and count stand inside the row's outline (the selected row's 2dp stroke), with
        // as much again to spare, clear of the screen's left edge.
        val inset = (4 * library.resources.displayMetrics.density).toInt()
        val drawnAt = { v: View -> Rect().also { v.getGlobalVisibleRect(it) } }
        assertEquals(listOf("All procedures", "ORTHOPAEDICS"), rows.filter { row ->
            row.children.all { drawnAt(row).apply { inset(inset, inset) }.contains(drawnAt(it)) } }.map { shownTexts(it).first() })
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletTheSpecialtiesPaneReadsItsSectionTitle() {
        val library = openLibrary()
        idleUntil { library.window.decorView.hasText("ORTHOPAEDICS") }
        val pane = specialtyRows(library).first().parent as RecyclerView
        assertEquals(listOf("Specialties"), pane.children.filterIsInstance<TextView>().map { it.text.toString() }.toList())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    fun onATabletThePickedSpecialtyStaysOutlinedAndItsPaneStillFiltersAfterTheTabletTurns() {
        // A trainee also sees General Surgery's procedure (aTraineeSeesTheResidentsProcedureAndOpensItsOverview).
        signInAsTrainee()
        val controller = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup()
        val rows = { specialtyRows(controller.get()) }
        val row = { name: String -> rows().first { name in shownTexts(it) } }
        val procedures = { shownTexts(controller.get().findViewById(R.id.procedures_list)!!) }
        idleUntil { rows().any { "GENERAL SURGERY" in shownTexts(it) } && "Hip Replacement" in procedures() }
        row("GENERAL SURGERY").tapOnScreen()
        idleUntil { "Hip Replacement" !in procedures() }
        // The tablet turns upright: the activity is made again and restores its panes.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-port-mdpi")
        controller.configurationChange().visible()
        idleUntil { rows().isNotEmpty() && "Laparoscopic Cholecystectomy" in procedures() }
        val picture = drawScreen(controller.get().window.decorView, "library-tablet-turned")
        // The pane reads its rows, and the picked one alone is drawn in its outline's colour at its left edge.
        val leftEdge = { v: View -> Rect().also { v.getGlobalVisibleRect(it) }.run { picture.getPixel(left, centerY()) } }
        assertEquals(listOf("All procedures", "GENERAL SURGERY", "ORTHOPAEDICS"), rows().map { shownTexts(it).first() })
        assertEquals(listOf("GENERAL SURGERY"), rows().filter { leftEdge(it) == app.getColor(R.color.colorPrimary) }.map { shownTexts(it).first() })
        assertEquals(listOf("Laparoscopic Cholecystectomy"), procedures().filter { it in listOf("Laparoscopic Cholecystectomy", "Hip Replacement") })
        // A tap on All procedures lists every procedure again.
        row("All procedures").tapOnScreen()
        idleUntil { "Hip Replacement" in procedures() }
        assertTrue(procedures().toString(), procedures().containsAll(listOf("Hip Replacement", "Laparoscopic Cholecystectomy")))
    }

    @Test
    fun aSearchStillNarrowsTheProceduresAfterThePhoneOrTheTabletTurns() {
        // A trainee's library lists six procedures (aTraineeSeesTheResidentsProcedureAndOpensItsOverview).
        signInAsTrainee()
        for ((device, turned) in listOf("w411dp-h891dp-port-mdpi" to "w891dp-h411dp-land-mdpi", "w1280dp-h800dp-land-mdpi" to "w800dp-h1280dp-port-mdpi")) {
            RuntimeEnvironment.setQualifiers(device)
            val controller = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup()
            val procedures = { controller.get().supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT")!!
                .childFragmentManager.fragments.filterIsInstance<ProceduresFragment>().single() }
            val names = { procedures().adapter!!.currentList.filterIsInstance<ProcedureViewModel>().map { it.name } }
            val search = { procedures().requireView().findViewById<EditText>(R.id.search_edit_text)!! }
            val shown = { id: Int -> procedures().requireView().findViewById<View>(id)?.takeIf { it.isShown } }
            idleUntil { names().size == 6 && controller.get().binding.loadingLayout.root.visibility == View.GONE }
            // Typed as a user types: the first letter starts the search.
            search().setText("a"); search().setText("arthro")
            idleUntil { names().size == 2 }
            RuntimeEnvironment.setQualifiers(turned)
            controller.configurationChange().visible()
            // The restored word still narrows the list, with its count; a new word narrows it, one that matches
            // nothing shows No results, and clearing the field lists every procedure again.
            idleUntil { names().size == 2 }
            assertEquals(device, listOf("Total Hip Arthroplasty", "Total Knee Arthroplasty"), names())
            assertEquals("2 results", (shown(R.id.sort_result_count) as TextView).text.toString())
            search().setText("knee")
            idleUntil { names().size == 3 }
            assertEquals(listOf("Orthosensor Knee Balancing", "Total Knee Arthroplasty", "Total Knee Replacement"), names())
            search().setText("qqzx")
            idleUntil { shown(R.id.no_results_title) != null }
            assertEquals("No results", (shown(R.id.no_results_title) as TextView).text.toString())
            assertEquals(listOf<String>(), names())
            shown(R.id.procedure_search_clear)!!.performClick()
            idleUntil { names().size == 6 }
            assertEquals(6, names().size)
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun filterAndSortSheetReadsItsOptions() {
        val library = openLibrary()
        library.findViewById<View>(R.id.filter_sort_icon)!!.performClick()
        val tag = "FilterSortBottomSheetDialogFragment"
        idleUntil { library.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val sheet = (library.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!.window!!.decorView
        idleUntil { sheet.findViewById<View>(R.id.filter_done)!!.height > 0 }
        assertDrawnApart(sheet, "library-filter-sort")
        // The headers and every option read; the current sort (by title) is the one checked.
        assertTrue(shownTexts(sheet).containsAll(listOf("Filter by", "Downloaded", "Bookmarked", "Simulation", "Video",
            "Video simulation", "Curriculum", "Sort by", "Title (A–Z)", "Most recent", "Most popular", "Subspecialty", "Done")))
        assertEquals(listOf("Title (A–Z)"), shownLeaves(sheet).filterIsInstance<CheckedTextView>().filter { it.isChecked }.map { it.text.toString() })
    }

    @Test
    fun aTraineeSeesTheResidentsProcedureAndOpensItsOverview() {
        signInAsTrainee()
        val library = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup().get()
        val list = library.findViewById<RecyclerView>(R.id.procedures_list)!!
        val rows = { (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? ProcedureItemViewHolder } }
        val lap = { rows().firstOrNull { it.procedure.name == "Laparoscopic Cholecystectomy" } }
        idleUntil { lap() != null }
        drawScreen(library.binding.root, "library-procedures-trainee")
        assertNotNull(rows().map { it.procedure.name }.toString(), lap())
        val overview = library.openOverviewOf("Laparoscopic Cholecystectomy")
        assertEquals("pr-lap", overview.intent.getStringExtra("procedure_code"))
        val title = { overview.findViewById<TextView>(R.id.procedure_overview_title_text)?.text?.toString() }
        // Its details load: its one phase lists under the overview row.
        val phases = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
        idleUntil { title() == "Laparoscopic Cholecystectomy" && phases.adapter?.itemCount == 2 && overview.window.decorView.hasText("Best score") }
        drawScreen(overview.window.decorView, "library-overview-pr-lap")
        assertEquals("Laparoscopic Cholecystectomy", title())
        assertEquals(2, phases.adapter?.itemCount)
        assertFalse(overview.window.decorView.hasText("Something went wrong"))
    }

    @Test
    fun theLibraryShowsItsListAgainAfterBackFromAnOverviewAndAfterHomeThenLibrary() {
        signInWithCompleteProfile(app)
        val controller = Robolectric.buildActivity(LibraryActivity::class.java, Intent(app, LibraryActivity::class.java)).setup()
        val library = controller.get()
        // A row opens its overview, over the library (paused and stopped under it); the overview's back button ends it.
        val overview = library.openOverviewOf("Hip Replacement")
        controller.pause().stop()
        overview.findViewById<View>(R.id.procedure_overview_back_button)!!.tapOnScreen()
        idleUntil { overview.isFinishing }
        assertTrue(overview.isFinishing)
        controller.restart().resume()
        idleUntil { "Total Knee Replacement" in shownTexts(library.binding.root) }
        drawScreen(library.window.decorView, "library-back-from-overview")
        assertTrue(shownTexts(library.binding.root).containsAll(listOf("Hip Replacement", "Total Knee Replacement")))
        // Home, then Library, each tapped on the bottom bar: the tab brings the same library to the front.
        val tapTab = { screen: Activity, tab: Int ->
            // The home hides its bar while it loads.
            screen.findViewById<View>(tab)!!.run { idleUntil { isShown }; tapOnScreen() }
            var started: Intent? = null
            idleUntil { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
            started!!
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java, tapTab(library, R.id.bottom_navigation_action_home)).setup().get()
        controller.pause().stop()
        controller.restart().newIntent(tapTab(home, R.id.bottom_navigation_action_library)).resume()
        idleUntil { "Total Knee Replacement" in shownTexts(library.binding.root) }
        drawScreen(library.window.decorView, "library-home-then-library")
        assertTrue(shownTexts(library.binding.root).containsAll(listOf("Hip Replacement", "Total Knee Replacement")))
    }

    /** The texts of the steps of each row's first phase, as the stand-in serves them. */
    private val firstPhaseSteps = mapOf(
        "pr-thr" to listOf("Lay the patient on the side, the hip to operate on up.", "Incise the skin over the greater trochanter."),
        "pr-tkr" to listOf("Make a midline skin incision over the knee.", "Open the capsule along the medial side of the patella."),
        "proc-knee-1" to listOf("Palpate the bony landmarks.", "Draw the line over the patella."),
        "proc-hip-1" to listOf("Split the fascia lata in line with the femur.", "Release the short external rotators from the femur."),
        "proc-os-1" to listOf("Incise from above the patella to the tibial tubercle.", "Open the capsule and move the patella aside."))

    @Test
    fun everyRowOpensItsOverviewWithItsHeaderButtonsAndLearnsItsFirstPhase() {
        val library = openLibrary()
        ShadowStatFs.registerStats("/", 100_000, 100_000, 100_000)
        val list = library.findViewById<RecyclerView>(R.id.procedures_list)!!
        val rows = (0 until list.childCount).mapNotNull { list.getChildViewHolder(list.getChildAt(it)) as? ProcedureItemViewHolder }
        assertEquals(listOf("Hip Replacement", "Orthosensor Knee Balancing", "Total Hip Arthroplasty", "Total Knee Arthroplasty",
            "Total Knee Replacement"), rows.map { it.procedure.name })
        for (row in rows) {
            row.itemView.performClick()
            val opened = shadowOf(library).nextStartedActivity
            assertEquals(row.procedure.uuid, opened.getStringExtra("procedure_code"))
            val overview = Robolectric.buildActivity(ProcedureOverviewActivity::class.java, opened).setup().get()
            val screen = overview.window.decorView
            val phases = overview.findViewById<RecyclerView>(R.id.procedure_overview_phase_list)!!
            // The overview row, then one row per phase: the phases come with the procedure's details (Orthosensor's
            // last three phases are its scenarios, a header and one group row: ScenarioChoiceTest).
            val shownRows = if (row.procedure.uuid == "proc-os-1") 6 else 1 + row.procedure.phaseUuids.size
            idleUntil { phases.adapter?.itemCount == shownRows && screen.hasText("Best score") }
            drawScreen(screen, "library-overview-${row.procedure.uuid}")
            assertEquals(row.procedure.name, overview.findViewById<TextView>(R.id.procedure_overview_title_text)!!.text.toString())
            // The served duration reads in minutes; the header's cover, banner and start-learning play button show.
            assertEquals(mapOf("pr-tkr" to "50 min", "pr-thr" to "40 min", "proc-knee-1" to "45 min", "proc-hip-1" to "40 min",
                "proc-os-1" to "30 min")[row.procedure.uuid],
                overview.findViewById<TextView>(R.id.procedure_overview_duration_text)!!.text.toString())
            assertTrue(shownLeaves(screen).map(::nameOf).containsAll(listOf("procedure_overview_cover_image",
                "procedure_overview_thumbnail_image", "procedure_overview_play_image", "procedure_overview_phase_list_play")))
            assertEquals(shownRows, phases.adapter?.itemCount)
            assertTrue(!screen.hasText("Something went wrong"))
            // Each header button the overview shows has its icon and its word.
            val buttons = shownLeaves(screen).mapNotNull { generateSequence(it.parent) { p -> p.parent }.filterIsInstance<LabeledIconView>().firstOrNull() }.distinct()
            assertTrue(buttons.size >= 4)
            for (button in buttons) {
                assertNotNull(button.binding.button.drawable)
                assertNotEquals("", button.binding.secondaryText.text.toString())
            }
            // A phase without art, and a procedure without a banner, keep their thumbnail's grey placeholder, which is
            // the image's background (loading no picture clears the image's own).
            assertEquals(listOf<String>(), blankControls(screen).filterNot { "thumbnail" in it })
            assertEquals(listOf<String>(), overlappingViews(screen))

            // LEARN on the first phase (the word takes no click of its own; the tap reaches its row) starts the
            // phase, whose served steps show one after another until the phase's end.
            val phaseRow = phases.findViewHolderForAdapterPosition(1)!!.itemView
            val phase = phaseRow.findViewById<TextView>(R.id.procedure_overview_phase_list_title)!!.text
            var learn: View = phaseRow.findViewById(R.id.procedure_overview_page_learn_button)!!
            while (!learn.hasOnClickListeners()) learn = learn.parent as View
            learn.performClick()
            // Total Knee Arthroplasty first asks its EULA, which the user agrees to.
            if (row.procedure.uuid == "proc-knee-1") {
                val fragment = overview.supportFragmentManager.findFragmentByTag("ProcedureOverviewFragment")!!
                idleUntil { fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") != null }
                (fragment.childFragmentManager.findFragmentByTag("ProcedureEulaFragment") as DialogFragment).dialog!!.findViewById<View>(R.id.eula_button)!!.performClick()
            }
            var next: Intent? = null
            idleUntil { shadowOf(overview).nextStartedActivity?.takeIf { it.component?.className == SimulationActivity::class.java.name }?.also { next = it } != null }
            val sim = Robolectric.buildActivity(SimulationActivity::class.java, next).setup().get()
            firstPhaseSteps.getValue(row.procedure.uuid).forEachIndexed { i, text ->
                idleUntil { text in shownTexts(sim.window.decorView) }
                assertTrue(shownTexts(sim.window.decorView).toString(), text in shownTexts(sim.window.decorView))
                awaitCached(app, "art-step-102")
                sim.binding.stepVisuals.overlay.clearDisappearingChildren() // the last step's faded text (see SimulationLearnTest)
                drawScreen(sim.window.decorView, "library-learn-${row.procedure.uuid}-$i")
                swipeLeft(sim)
            }
            val end = Robolectric.buildActivity(TransitionActivity::class.java, startedForResult(sim, TransitionActivity::class.java)).setup().get()
            assertTrue(shownTexts(end.window.decorView).toString(), "You have completed $phase" in shownTexts(end.window.decorView))
            overview.finish()
        }
    }
}
