/*
 * Drives the library from two routes. On a phone, Home's library navigation item starts the
 * library, the served procedures load, and a tapped row opens that procedure's overview. On a
 * tablet, a tapped specialty is marked in the list pane beside the procedures. Each test signs in
 * first and stops the server in finally. The tap helper finds a view by its text and climbs to the
 * nearest clickable ancestor, so rows whose text views take no click of their own can still be
 * tapped.
 */
package com.brilario.library

import android.view.View
import com.brilario.R
import com.brilario.bff.StubServerApp
import com.brilario.bff.hasText
import com.brilario.bff.idleUntil
import com.brilario.bff.signInWithCompleteProfile
import com.brilario.core.navigation.NavItemSelectedListener
import com.brilario.home.ui.HomeActivity
import com.brilario.library.specialties.SpecialtiesListFragment
import com.brilario.library.specialties.viewadapter.model.SpecialtyListModel
import com.brilario.procedure.overview.ProcedureOverviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class LibraryBrowseTest {

    @Test
    fun homesLibraryEntryShowsTheServersProcedures() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            // The listener is called directly with a menu item carrying the library's id, so no
            // bottom bar needs to be drawn or tapped.
            NavItemSelectedListener(home).onNavigationItemSelected(RoboMenuItem(R.id.bottom_navigation_action_library))
            val next = shadowOf(home).nextStartedActivity
            assertEquals(LibraryActivity::class.java.name, next.component!!.className)

            val library = Robolectric.buildActivity(LibraryActivity::class.java, next).setup().get()
            val root = library.window.decorView
            // Procedures arrive after the screen is set up, so the main looper idles until one
            // shows. The next line asserts the same condition after the wait.
            idleUntil { root.hasText("Hip Replacement") }
            assertTrue(root.hasText("Hip Replacement"))
            // The "residents" group's procedure stays hidden from a user outside that group.
            assertTrue(!root.hasText("Laparoscopic Cholecystectomy"))

            // Tapping a procedure opens its overview.
            tap(root, "Hip Replacement")
            val overview = shadowOf(library).nextStartedActivity
            assertEquals(ProcedureOverviewActivity::class.java.name, overview.component!!.className)
            assertEquals("pr-thr", overview.getStringExtra("procedure_code"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    @Config(qualifiers = "sw720dp-w1280dp-h800dp-land")
    fun tabletShowsSpecialtiesListBesideTheProcedures() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            // The first opening: the specialties list is built once the library has loaded.
            val library = Robolectric.buildActivity(LibraryActivity::class.java, android.content.Intent(app, LibraryActivity::class.java)).setup().get()
            val root = library.window.decorView
            idleUntil { root.hasText("Orthopaedics") && root.hasText("Hip Replacement") }
            // The cast throws if this configuration placed another kind of fragment under the tag.
            val panes = (library.supportFragmentManager.findFragmentByTag("LIBRARY_BASE_FRAGMENT") as LibraryBigScreenFragment).childFragmentManager
            val list = panes.findFragmentById(R.id.specialties_container) as SpecialtiesListFragment
            // A specialty tapped in the list filters the procedures beside it and is marked; a procedure tapped opens its overview.
            tap(root, "Orthopaedics")
            // Selection reaches the adapter's list after the tap, so the test waits for any
            // selected specialty model.
            idleUntil { list.adapter!!.currentList.any { it is SpecialtyListModel && it.isSelected } }
            // single fails when no specialty or more than one specialty is marked.
            assertEquals("Orthopaedics", list.adapter!!.currentList.filterIsInstance<SpecialtyListModel>().single { it.isSelected }.name)
            tap(root, "Hip Replacement")
            assertEquals("pr-thr", shadowOf(library).nextStartedActivity.getStringExtra("procedure_code"))
        } finally {
            app.server.stop()
        }
    }

    /** Clicks the clickable view holding [text]. */
    private fun tap(root: View, text: String) {
        // FIND_VIEWS_WITH_TEXT collects views whose text contains the given text. first throws if
        // none matches, and otherwise takes the first match in traversal order.
        var cell: View = ArrayList<View>().also { root.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()
        // If no ancestor has a click listener, the climb reaches the root, whose parent is not a
        // View, and the cast throws.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
    }
}
