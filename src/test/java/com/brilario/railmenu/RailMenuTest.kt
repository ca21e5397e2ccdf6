package com.brilario.railmenu

import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.DrawerLayout
import android.widget.ListView
import com.brilario.R
import com.brilario.library.LibraryActivity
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
    fun tappingLibraryOpensTheLibrary() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val drawer = DrawerLayout(activity).apply { id = R.id.drawer_layout }
        drawer.addView(activity.layoutInflater.inflate(R.layout.rail_menu, drawer, false))
        activity.setContentView(drawer)
        RailMenuManager.initRailMenuUI(activity, drawer)
        val list = activity.findViewById<ListView>(R.id.lvRailMenu)!!
        assertEquals(listOf("My Stream", "Progress", "Library"),
            (0 until 3).map { (list.adapter.getItem(it) as RailMenuItem).title })
        list.performItemClick(list, 2, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(LibraryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
