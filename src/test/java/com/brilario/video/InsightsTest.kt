package com.brilario.video

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.brilario.R
import com.brilario.video.insights.InsightsAdapter
import com.brilario.video.pager.fragment.VideoInsightsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// The comments and insights tabs are on big screens only (is_big_screen).
@Config(qualifiers = "w800dp-h1280dp")
class InsightsTest {

    @Test
    fun insightsChartShowsTheObjectiveTimingsFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        SignedInServer(app).use {
            val intent = Intent(app, VideoActivity::class.java).putExtra("uuid", WatchVideoTest.VIDEO)
            val activity = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
            lateinit var adapter: InsightsAdapter
            SignedInServer.idleUntil {
                val page = activity.supportFragmentManager.fragments.filterIsInstance<VideoInsightsFragment>().firstOrNull()
                val list = page?.view?.findViewById<RecyclerView>(R.id.insights_recycler_view)
                (list?.adapter as? InsightsAdapter)?.also { adapter = it }?.insights != null
            }
            // Port placement runs 1 s to 4 s, the critical view from 4 s to the end (9 s); 4 fixed rows, one per objective.
            assertEquals(listOf(3000L, 5000L), adapter.insights!!.objectives.map { it.duration })
            assertEquals(6, adapter.itemCount)
        }
    }
}
