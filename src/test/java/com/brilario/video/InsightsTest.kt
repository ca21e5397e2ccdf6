/*
 * Opens the video on a large portrait screen and waits for VideoInsightsFragment's InsightsAdapter
 * to hold the server's insights. It then checks the objective durations and the adapter's row
 * count. Finally it selects the analytics tab, draws the screen, checks that the list has no
 * overlapping or blank controls, and checks that the headings and objective names are shown.
 */
package com.brilario.video

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.blankControls
import com.brilario.drawScreen
import com.brilario.overlappingViews
import com.brilario.shownLeaves
import com.brilario.video.insights.InsightsAdapter
import com.brilario.video.pager.fragment.VideoInsightsFragment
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
// The comments and insights tabs are on big screens only (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InsightsTest {

    @Test
    fun insightsChartShowsTheObjectiveTimingsFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var adapter: InsightsAdapter
            lateinit var list: RecyclerView
            // Each pass captures the list and its adapter as side effects. The loop stops once the
            // adapter's insights are non-null, so both lateinit values are set before they are
            // read.
            SignedInServer.idleUntil {
                val page = activity.supportFragmentManager.fragments.filterIsInstance<VideoInsightsFragment>().firstOrNull()
                val rows = page?.view?.findViewById<RecyclerView>(R.id.insights_recycler_view)?.also { list = it }
                (rows?.adapter as? InsightsAdapter)?.also { adapter = it }?.insights != null
            }
            // Port placement runs 1 s to 4 s, the critical view from 4 s to the end (9 s); 4 fixed rows, one per objective.
            assertEquals(listOf(3000L, 5000L), adapter.insights!!.objectives.map { it.duration })
            // 4 fixed rows plus one row per objective: 4 + 2 = 6.
            assertEquals(6, adapter.itemCount)

            // The analytics tab as a user reads it: the timings table, the chart, the breakdown's heading and its
            // rows, each word apart.
            val header = activity.portraitHeaderDecorator
            header.pageBinding!!.tabLayout.getTabAt(header.tabs.indexOfFirst { it.first == VideoSection.ANALYTICS })!!.select()
            // Idling lets the tab switch finish before the screen is drawn.
            shadowOf(Looper.getMainLooper()).idle()
            drawScreen(activity.window.decorView, "video-analytics-tab")
            assertEquals(emptyList<String>(), overlappingViews(list))
            assertEquals(emptyList<String>(), blankControls(list))
            val shown = shownLeaves(list).filterIsInstance<TextView>().map { it.text.toString() }
            // The headings come from string resources, so the check follows the resources. The
            // objective names come from the server's data.
            assertTrue(shown.toString(), shown.containsAll(listOf(app.getString(R.string.insights_duration),
                app.getString(R.string.insights_breakdown), "Port placement", "Critical view of safety")))
        }
    }
}
