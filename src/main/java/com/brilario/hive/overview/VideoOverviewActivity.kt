/*
 * Shows a video's overview as swipeable tabs, one page for each non-empty text of the model the
 * screen is started with. onCreate sets the layout, gets its injected members, reads the model
 * from the intent and builds the card list once. The pager adapter and the tab strip both read
 * that same list, so page count, page content and tab titles stay in step. A launch without the
 * model closes the screen at once.
 */
package com.brilario.hive.overview

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.brilario.core.extensions.setImmersiveMode
import com.brilario.hive.HiveLauncher
import com.brilario.hive.R
import com.brilario.hive.overview.cards.VideoOverviewCardsFragment
import com.brilario.hive.overview.cards.model.VideoOverviewCardModel
import com.brilario.hive.overview.model.VideoOverviewModel
import javax.inject.Inject

/**
 * A Hive video's overview (HiveNavigator.navigateToVideoOverview): one card per non-empty field of
 * the "Overview_Model" extra, learning objectives then description, in tabs.
 */
class VideoOverviewActivity : AppCompatActivity() {

    @Inject
    lateinit var presenter: VideoOverviewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hive_activity_video_overview)
        // Injection runs before the model check, so it happens even when the screen then finishes.
        HiveLauncher.getComponent().inject(this)
        val model = intent.getParcelableExtra<VideoOverviewModel>("Overview_Model")
        // The return keeps the code below from running on a finishing activity with no model.
        if (model == null) {
            finish()
            return
        }
        // List order is tab order; e.g. an empty description leaves one card, so a single tab
        // titled with the learning-objective string.
        val cards = listOf(
                VideoOverviewCardModel(model.learningObjectives, getString(R.string.overview_card_learning_objective)),
                VideoOverviewCardModel(model.description, getString(R.string.overview_card_description))
        ).filter { it.content.isNotEmpty() }
        val pager = findViewById<ViewPager>(R.id.view_pager)!!
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // Positions run from 0 to cards.size - 1, so cards[position] stays in range; with both
            // texts empty the count is 0 and no page is asked for.
            override fun getItem(position: Int): Fragment = VideoOverviewCardsFragment.newInstance(cards[position])
            override fun getCount() = cards.size
            override fun getPageTitle(position: Int) = cards[position].title
        }
        findViewById<TabLayout>(R.id.tab_layout)!!.setupWithViewPager(pager)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reapplied each time the window gains focus; nothing is done when focus is lost.
        if (hasFocus) setImmersiveMode()
    }
}
