/*
 * Drives the app's server-fed generic pages (BffActivity) under Robolectric. Each test signs in,
 * opens a page through a web link as UrlNavigator resolves it, and calls idleUntil with a
 * condition on the page's content before checking text, tabs, search and layout. Tests in NATIVE
 * graphics mode also save pictures of the screens and check that shown views stay apart and
 * controls are readable.
 */
package com.brilario.bff

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.brilario.R
import com.brilario.assertDrawnApart
import com.brilario.assertReadsOn
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.showsText
import com.brilario.tapOnScreen
import com.brilario.core.navigation.Destination
import com.brilario.core.navigation.UrlNavigator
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
import org.robolectric.android.controller.ActivityController

/**
 * StubServerApp is the application for every test here; its server feeds the pages, and each test
 * stops it in finally, so a failing assertion does not leave it running.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApp::class)
class BrowsePageTest {

    @Test
    fun browseLinkOpensSearchHeaderWhoseTabsSwitchAndWhoseListLoadsTheNextPage() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            // Signs in with a named email here; the search tests sign in without one.
            signInWithCompleteProfile(app, "ada@example.org")
            val root = open("browse")
            idleUntil { root.hasText("Shoulder arthroscopy") }
            assertEquals("Search procedures", root.findViewById<EditText>(R.id.search_header_edit_text)!!.hint.toString())
            // The header's back and clear buttons show their pictures.
            assertTrue(listOf(R.id.search_header_back_arrow, R.id.search_header_clear_search_button).all { root.findViewById<ImageView>(it)!!.drawable != null })
            // The first page, then the second that its pagination anchor fetched.
            assertTrue(root.hasText("Hip arthroplasty") && root.hasText("Shoulder arthroscopy"))
            // Tab index 1 is the second tab; selecting it switches the content, and the wait asks
            // for a title from that tab.
            root.findViewById<TabLayout>(R.id.segmented_control_tab_layout)!!.getTabAt(1)!!.select()
            idleUntil { root.hasText("Total hip replacement") }
            assertTrue(root.hasText("Total hip replacement"))
        } finally {
            app.server.stop()
        }
    }

    /**
     * The qualifiers give a 411 by 891 dp portrait screen at mdpi, where one dp is one pixel, so
     * the decor view and the pictures saved from it are 411 by 891 pixels.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun searchHeaderOpensFromItsSearchButtonAndListsTheServersProceduresThatMatchTheTypedQuery() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val root = open("browse")
            idleUntil { root.hasText("Hip arthroplasty") }
            // Closed: the back arrow, title and search button in a row over the header's tabs and list.
            assertDrawnApart(root, "browse-search-header")
            val field = root.findViewById<EditText>(R.id.search_header_edit_text)!!
            // While closed, the header shows its Browse title and hides the field.
            assertTrue(root.showsText("Browse") && !field.isShown)
            // A tap on the search button opens the search field with its clear button, run as the screen draws.
            root.findViewById<View>(R.id.search_header_search_button)!!.tapOnScreen()
            // The condition draws the screen at each check, so browse-search-open.png ends with
            // the frame drawn at the check that found progress 1f, the end state; if the field's
            // parent is not a MotionLayout, the cast throws.
            idleUntil { drawScreen(root, "browse-search-open"); (field.parent as MotionLayout).progress == 1f }
            field.setText("knee")
            val results = root.findViewById<RecyclerView>(R.id.recycler_search_results)!!
            idleUntil { results.hasText("Knee arthroplasty") }
            // Hip arthroplasty was on the page before the search, so its absence shows the list
            // holds only the matches, not everything.
            assertTrue(results.hasText("Knee arthroplasty") && !results.hasText("Hip arthroplasty"))
            assertDrawnApart(root, "browse-search-results")
            // After typing, both the field and its clear button still show.
            assertTrue(field.isShown && root.findViewById<View>(R.id.search_header_clear_search_button)!!.isShown)
        } finally {
            app.server.stop()
        }
    }

    @Test
    fun searchHeaderStillListsTheTypedQuerysProceduresAfterTheScreenIsRecreated() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app)
            val screen = start("browse")
            idleUntil { screen.get().window.decorView.hasText("Hip arthroplasty") }
            screen.recreate() // rotated: the retained search header gets a new view
            // recreate replaces the activity, so the decor view is read again from the new
            // activity; the earlier root belonged to the one torn down.
            val root = screen.get().window.decorView
            idleUntil { root.hasText("Hip arthroplasty") }
            // Opened and typed into after the rotation, the search still lists the server's matches.
            root.findViewById<View>(R.id.search_header_search_button)!!.performClick()
            // The button got performClick rather than a tap at its position on the screen; the
            // typed query then drives the search.
            root.findViewById<EditText>(R.id.search_header_edit_text)!!.setText("knee")
            val results = root.findViewById<RecyclerView>(R.id.recycler_search_results)!!
            idleUntil { results.hasText("Knee arthroplasty") }
            assertTrue(results.hasText("Knee arthroplasty") && !results.hasText("Hip arthroplasty"))
        } finally {
            app.server.stop()
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-port-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun proceduresAndVideosPagesShowTheirHeadersOverTheirListsAndAPageTheServerLacksShowsTheErrorPage() {
        val app = RuntimeEnvironment.getApplication() as StubServerApp
        try {
            signInWithCompleteProfile(app, "ada@example.org")
            val procedures = open("procedures")
            idleUntil { procedures.hasText("Shoulder arthroscopy") }
            assertTrue(procedures.hasText("Procedures") && procedures.hasText("Hip arthroplasty") && procedures.hasText("Shoulder arthroscopy"))
            // The collapsing header's toolbar row and title apart and over the list, the back arrow drawn over the header,
            // the title dark on its white.
            val header = assertDrawnApart(procedures, "procedures-collapsing-header")
            val bar = procedures.findViewById<View>(R.id.collapsing_header_toolbar_view)!!.parent as View
            assertTrue(procedures.findViewById<View>(R.id.collapsing_header_back_arrow)!!.z >= bar.z)
            // Samples the picture at x 1, two pixels above the bar's bottom, as the header's
            // background. The title's colour must differ from it in luminance by more than 0.4;
            // for example, black text (0) on white (1) differs by 1 and passes.
            assertReadsOn(header.getPixel(1, bar.bottom - 2), "header title", procedures.findViewById<TextView>(R.id.collapsing_header_title)!!.currentTextColor)
            val videos = open("videos")
            idleUntil { videos.hasText("Total hip replacement") && videos.hasText("Knee arthroscopy") }
            assertTrue(videos.hasText("Videos") && videos.hasText("Total hip replacement"))
            // The list under its back arrow and title, as a user sees it.
            drawScreen(videos, "videos-plain-toolbar")
            val back = videos.findViewById<View>(R.id.plain_toolbar_back_arrow)!!
            val title = videos.findViewById<View>(R.id.plain_toolbar_title)!!
            val list = videos.findViewById<View>(R.id.plain_toolbar_container)!!
            // The title starts at or to the right of the back arrow's right edge, and the next
            // check puts the list at or below the arrow's bottom.
            assertTrue(back.isShown && title.isShown && title.left >= back.right)
            assertTrue(list.top >= back.bottom)
            // These are the same two checks assertDrawnApart makes, run here after drawing under a
            // different name, with no overlay skipped.
            assertEquals(emptyList<String>(), overlappingViews(videos))
            assertEquals(emptyList<String>(), blankControls(videos))

            // nowhere names a page the server lacks, so the screen is expected to show the generic
            // error text.
            val error = open("nowhere")
            idleUntil { error.hasText(app.getString(R.string.generic_error)) }
            drawScreen(error, "error-page")
            // The way back is an arrow a finger can find, above the error's image and words.
            val errorBack = error.findViewById<View>(R.id.bff_vertical_list_back)!!
            // A height above zero means the arrow has an area a finger can tap.
            assertTrue(errorBack.isShown && errorBack.height > 0)
            assertTrue(error.findViewById<View>(R.id.bff_error_subtitle)!!.isShown)
            assertEquals(emptyList<String>(), overlappingViews(error))
            assertEquals(emptyList<String>(), blankControls(error))
        } finally {
            app.server.stop()
        }
    }

    /** Opens the generic page [name] as a link to it does (UrlNavigator), in a laid-out window. */
    private fun open(name: String): View = start(name).get().window.decorView

    /** The screen that [open] shows, to rotate. */
    private fun start(name: String): ActivityController<BffActivity> {
        val from = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // openUrl must report that it handled the link, or the test fails before any screen
        // starts.
        assertTrue(UrlNavigator(from).openUrl("https://www.brilario.com/generic/$name"))
        val intent = shadowOf(from).nextStartedActivity
        // The started intent must name Destination.BFF's class, since the controller below builds
        // BffActivity from it.
        assertEquals(Destination.BFF.className, intent.component!!.className)
        // setup takes the activity through create to resume, and visible shows its window, so
        // views are laid out and can report themselves shown.
        return Robolectric.buildActivity(BffActivity::class.java, intent).setup().visible()
    }
}
