/*
 * Checks the rail menu under Robolectric with native graphics. Each test builds an activity,
 * clicks menu entries and follows the started intents into the screens they open, then checks what
 * those screens draw. Two shadow classes, used by one test only, replace the engine's JNI bridge
 * and the content source. With them, the progress page gets an empty specialties summary first and
 * a one-specialty summary on the next request, and the names arrive through the main looper. Menu
 * clicks and lookups run later on the main looper, so the tests idle it before reading results.
 * The user test resets the shared current user in finally.
 */
package com.brilario.railmenu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.DrawerLayout
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.brilario.assertReadsOn
import com.brilario.LegacyEngineNativeGraphics
import com.brilario.R
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.bff.idleUntil
import com.brilario.community.leaveBoard
import com.brilario.community.openBoard
import com.brilario.library.LibraryActivity
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.progress.ProgressActivity
import com.brilario.progress.ProgressSpecialtyActivity
import com.brilario.simulation.JNIHandler
import com.brilario.tsdata.ContentDataSource
import com.brilario.tsdata.IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback
import com.brilario.stream.StreamActivity
import com.brilario.users.UserManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Duration
import java.util.Locale

/** The engine's specialties summary: none in progress at first, then one (the native stand-in holds none). */
@Implements(JNIHandler::class)
class EngineStartingOneSpecialty {
    /**
     * JNIHandler's methods are replaced as static functions (JvmStatic), so the replacements live
     * in a companion object.
     */
    companion object {
        /**
         * Counts the summary requests answered. Nothing in this file resets it, so only the first
         * summary request gets the empty list.
         */
        private var summaries = 0
        /**
         * Replaced with an empty body, so loading JNIHandler runs none of its own static set-up.
         */
        @JvmStatic @Implementation fun __staticInitializer__() {}
        @JvmStatic @Implementation fun JNI_tsBrainFreeContext(rcvUuid: Int) {}
        /**
         * Every message gets a reply with brainGuid 1. Only a message whose text contains
         * "getSpecialtiesSummary" also gets a progress object with an empty inactive list.
         */
        @JvmStatic @Implementation fun JNI_tsBrainProcessMessage(json: String, rcvUuid: Int, usage: String): String =
            JSONObject().put("brainGuid", 1).apply {
                // Post-increment: the first call compares 0, answers "[]" and leaves summaries at
                // 1. Later calls compare 1 or more and answer one active specialty, sp-ortho with
                // totalModules 1. The quoted JSON has unquoted keys and single quotes, which
                // org.json's lenient parser accepts.
                if (json.contains("getSpecialtiesSummary")) put("progress", JSONObject().put("inactiveSpecialties", JSONArray())
                    .put("activeSpecialties", JSONArray(if (summaries++ == 0) "[]" else "[{specialtyUid:'sp-ortho',totalModules:1}]")))
            }.toString()
    }
}

/** The content's specialty names, as the content source gives them (after its background lookup). */
@Implements(ContentDataSource::class)
class ContentNamingSpecialties {
    /**
     * Every requested uid maps to the same name, whatever the uid.
     */
    @Implementation fun getSpecialtyNamesForSpecialtyUids(uids: List<String>, callback: IContentDataSourceGetSpecialtyNamesForSpecialtyUidsCallback) {
        // Posting to the main looper means the callback runs only when the test idles that looper,
        // so the lookup still completes asynchronously.
        Handler(Looper.getMainLooper()).post { callback.onResult(uids.associateWith { "Orthopaedics" }) }
    }
}

/** Job 110: the rail menu opens its entries; it and the progress page it opens read right as drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Category(LegacyEngineNativeGraphics::class)
@Config(qualifiers = "w411dp-h891dp-port-mdpi")
class RailMenuTest {

    /**
     * Draws the view's drawable into a new 48x48 bitmap so that icons can be compared with
     * Bitmap.sameAs. setBounds comes first because a drawable draws only inside its bounds.
     */
    private fun ImageView.picture() = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).also {
        drawable.run { setBounds(0, 0, 48, 48); draw(Canvas(it)) }
    }

    @Test
    fun eachEntryOpensItsScreen() {
        // A bare FragmentActivity with the rail_menu layout inside a DrawerLayout carrying the
        // drawer_layout id. initRailMenuUI then wires the menu into that drawer.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val drawer = DrawerLayout(activity).apply { id = R.id.drawer_layout }
        drawer.addView(activity.layoutInflater.inflate(R.layout.rail_menu, drawer, false))
        activity.setContentView(drawer)
        RailMenuManager.initRailMenuUI(activity, drawer)
        val list = activity.findViewById<ListView>(R.id.lvRailMenu)!!
        // The first three adapter items, in order, give the position each click below relies on.
        assertEquals(listOf("My Stream", "Progress", "Library"),
            (0 until 3).map { (list.adapter.getItem(it) as RailMenuItem).title })
        // Each position is clicked and the looper idled 300 ms so that the posted start can run.
        // nextStartedActivity takes the intent off the queue, so each read sees only its own
        // click's start; a click that starts nothing yields null.
        val opened = (0 until 3).map {
            list.performItemClick(list, it, it.toLong())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(StreamActivity::class.java.name, ProgressActivity::class.java.name, LibraryActivity::class.java.name), opened)
    }

    @Test
    fun progressOpensWithItsEmptyLists_andItsHeaderSaysSo_andTheMenuShowsTheUserAndTellsItsItemsApart() {
        // Sets the shared current user that the menu header shows. The finally block clears it
        // again.
        UserManager.currentUser.apply { setFirstName("Solveig"); setLastName("Amundsen"); setEmail("solveig@ward.example") }
        try {
            // A screen that already hosts the rail menu; position 1 is Progress, going by the
            // first test's order.
            val screen = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java).setup().get()
            val menu = screen.findViewById<ListView>(R.id.lvRailMenu)!!
            menu.performItemClick(menu, 1, 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // ProgressActivity is built from the very intent the click started, so it gets
            // whatever extras the menu put on it.
            val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
            // The engine's specialties summary sets both lists up; the stand-in holds no specialties.
            val lists = listOf(R.id.elActiveProgress, R.id.elInactiveProgress).map { progress.findViewById<ExpandableListView>(it)!! }
            // Both lists get their adapters only once the specialties summary is handled.
            idleUntil { lists.all { it.expandableListAdapter != null } }
            assertEquals(listOf(0, 0), lists.map { it.expandableListAdapter.groupCount })
            // The active list's header: its title, and the sentence shown while no specialty is in progress, each read on the page.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val root = progress.window.decorView
            drawScreen(root, "legacy-progress")
            val header = listOf(R.id.tvActiveTitle, R.id.tvNoneActive).map { progress.findViewById<TextView>(it)!! }
            // Keeps a header view only if it is shown and fully on screen. getGlobalVisibleRect
            // returns false when nothing of the view is visible, and the height check drops a view
            // that is partly clipped. The expected order is the title, then the sentence.
            assertEquals(listOf(R.string.progressHeaderActive, R.string.progressNoneActive).map { progress.getString(it) },
                header.filter { it.isShown && Rect().let { shown -> it.getGlobalVisibleRect(shown) && shown.height() == it.height } }.map { it.text.toString() })
            header.forEach { assertReadsOn(Color.WHITE, it.text.toString(), it.currentTextColor) }
            // overlappingViews returns a description for each overlap it finds, so an empty list
            // means none were found.
            assertEquals(emptyList<String>(), overlappingViews(root))

            // The rail menu, opened: the user's name and e-mail read on its dark grey, and each item has its own icon.
            val drawer = progress.findViewById<DrawerLayout>(R.id.drawer_layout)!!
            // false opens the drawer without animation, so it is open after one short idle.
            drawer.openDrawer(GravityCompat.START, false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val rail = progress.findViewById<View>(R.id.MenuRoot)!!
            drawScreen(rail, "legacy-rail-menu")
            val background = progress.getColor(R.color.railmenuBackground)
            listOf(R.id.tvmenuName, R.id.tvmenuMail).map { progress.findViewById<TextView>(it)!! }.forEach {
                assertReadsOn(background, it.text.toString(), it.currentTextColor)
            }
            assertEquals(listOf("Solveig Amundsen", "solveig@ward.example"),
                listOf(R.id.tvmenuName, R.id.tvmenuMail).map { progress.findViewById<TextView>(it)!!.text.toString() })
            // Only the rows laid out as children are read. All three must be among them for the
            // size check to pass.
            val rows = progress.findViewById<ListView>(R.id.lvRailMenu)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            val icons = rows.map { it.findViewById<ImageView>(R.id.ivRailMenuLogo)!!.picture() }
            assertEquals(3, icons.size)
            // Each pair is compared once (j > i). sameAs is true only when size, configuration and
            // every pixel match.
            assertTrue("two items share an icon", icons.indices.all { i -> icons.indices.none { j -> j > i && icons[i].sameAs(icons[j]) } })
            assertEquals(emptyList<String>(), overlappingViews(rail))
            assertEquals(emptyList<String>(), blankControls(rail))
        } finally {
            // Runs even when an assertion fails, so the user data set above does not reach later
            // tests.
            UserManager.currentUser.resetData()
        }
    }

    @Test
    fun progressHeadsItsInactiveListWithItsTitle() {
        // Built with no intent and the default engine, with no shadows.
        val progress = Robolectric.buildActivity(ProgressActivity::class.java).setup().get()
        val inactive = progress.findViewById<ExpandableListView>(R.id.elInactiveProgress)!!
        idleUntil { inactive.expandableListAdapter != null }
        // The list's adapter puts its header views at positions 0 until headerViewsCount. Each
        // header is expected to carry tvActiveTitle, holding the inactive heading, and there must
        // be exactly one.
        assertEquals(listOf(progress.getString(R.string.progressHeaderInactive)), (0 until inactive.headerViewsCount)
            .map { inactive.adapter.getView(it, null, inactive).findViewById<TextView>(R.id.tvActiveTitle)!!.text.toString() })
    }

    /**
     * Both classes are listed as instrumented packages so that Robolectric applies the two shadows
     * to them.
     */
    @Test
    @Config(instrumentedPackages = ["com.brilario.simulation.JNIHandler", "com.brilario.tsdata.ContentDataSource"],
        shadows = [EngineStartingOneSpecialty::class, ContentNamingSpecialties::class])
    fun progressDropsItsNoneInProgressSentenceWhenAnUpdateBringsOne() {
        ContentDataSource.getContentDataSource().setLocale(Locale.getDefault()) // as the app's set-up does
        val progress = Robolectric.buildActivity(ProgressActivity::class.java).setup().get()
        val active = progress.findViewById<ExpandableListView>(R.id.elActiveProgress)!!
        idleUntil { active.expandableListAdapter != null }
        // Triggers a second summary request, which the engine shadow answers with one specialty.
        // The name lookup then resolves on the looper.
        ProgressActivity.updateProgress() // as the attempts sync does when done
        idleUntil { active.expandableListAdapter.groupCount == 1 }
        // Position 0 of the wrapped adapter is the active list's header, whose none-in-progress
        // sentence must now be GONE.
        assertEquals(View.GONE, active.adapter.getView(0, null, active).findViewById<TextView>(R.id.tvNoneActive)!!.visibility)
    }

    @Test
    fun aSpecialtysProgressOpenedWithoutItsSpecialtyOpensWithNoModules() {
        // No "interestId" extra: the page opens, its module list left without an adapter.
        val page = Robolectric.buildActivity(ProgressSpecialtyActivity::class.java).setup().get()
        // Without the extra, the page opens with no adapter on its module list.
        assertEquals(null, page.findViewById<ListView>(R.id.lvSpecialty)!!.adapter)
    }

    @Test
    fun boardsThatArriveJoinTheShownMenu() {
        // A legacy screen (TSFragmentActivity listens for the menu's refresh).
        val screen = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java).setup().get()
        // Found before the boards arrive, so the check below reads the same list object after the
        // refresh.
        val list = screen.findViewById<ListView>(R.id.lvRailMenu)!!
        try {
            // The boards arrive and CommunityManager refreshes the rail menu.
            openBoard()
            // Rebuilds the menu entries. The idle lets the posted refresh reach the shown list.
            RailMenuManager.refreshRailMenuArray()
            shadowOf(Looper.getMainLooper()).idle()
            // Index 3 is the first entry after the three fixed ones.
            assertEquals("Knee board", (list.adapter.getItem(3) as RailMenuItem).title)
        } finally {
            // Board state and menu board items are cleared whatever happens, so other tests see
            // only the three fixed entries.
            leaveBoard()
            RailMenuManager.clearBoardItems()
        }
    }
}
