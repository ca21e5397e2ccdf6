package com.brilario.railmenu

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.DrawerLayout
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import com.brilario.R
import com.brilario.bff.idleUntil
import com.brilario.community.leaveBoard
import com.brilario.community.openBoard
import com.brilario.library.LibraryActivity
import com.brilario.profile.activities.ProfileChangePasswordActivity
import com.brilario.progress.ProgressActivity
import com.brilario.stream.StreamActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Job 110: the rail menu opens its entries. */
@RunWith(RobolectricTestRunner::class)
class RailMenuTest {

    @Test
    fun eachEntryOpensItsScreen() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val drawer = DrawerLayout(activity).apply { id = R.id.drawer_layout }
        drawer.addView(activity.layoutInflater.inflate(R.layout.rail_menu, drawer, false))
        activity.setContentView(drawer)
        RailMenuManager.initRailMenuUI(activity, drawer)
        val list = activity.findViewById<ListView>(R.id.lvRailMenu)!!
        assertEquals(listOf("My Stream", "Progress", "Library"),
            (0 until 3).map { (list.adapter.getItem(it) as RailMenuItem).title })
        val opened = (0 until 3).map {
            list.performItemClick(list, it, it.toLong())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            shadowOf(activity).nextStartedActivity?.component?.className
        }
        assertEquals(listOf(StreamActivity::class.java.name, ProgressActivity::class.java.name, LibraryActivity::class.java.name), opened)
    }

    @Test
    fun progressOpensWithItsEmptyLists_andItsHeaderSaysSo() {
        val screen = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java).setup().get()
        val menu = screen.findViewById<ListView>(R.id.lvRailMenu)!!
        menu.performItemClick(menu, 1, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val progress = Robolectric.buildActivity(ProgressActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The engine's specialties summary sets both lists up; the stand-in holds no specialties.
        val lists = listOf(R.id.elActiveProgress, R.id.elInactiveProgress).map { progress.findViewById<ExpandableListView>(it)!! }
        idleUntil { lists.all { it.expandableListAdapter != null } }
        assertEquals(listOf(0, 0), lists.map { it.expandableListAdapter.groupCount })
        // The active list's header: its title, and the sentence shown while no specialty is in progress.
        val header = listOf(R.id.tvActiveTitle, R.id.tvNoneActive).map { progress.findViewById<TextView>(it)!! }
        assertEquals(listOf(R.string.progressHeaderActive, R.string.progressNoneActive).map { progress.getString(it) },
            header.filter { it.isShown }.map { it.text.toString() })
    }

    @Test
    fun boardsThatArriveJoinTheShownMenu() {
        // A legacy screen (TSFragmentActivity listens for the menu's refresh).
        val screen = Robolectric.buildActivity(ProfileChangePasswordActivity::class.java).setup().get()
        val list = screen.findViewById<ListView>(R.id.lvRailMenu)!!
        try {
            // The boards arrive and CommunityManager refreshes the rail menu.
            openBoard()
            RailMenuManager.refreshRailMenuArray()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Knee board", (list.adapter.getItem(3) as RailMenuItem).title)
        } finally {
            leaveBoard()
            RailMenuManager.clearBoardItems()
        }
    }
}
