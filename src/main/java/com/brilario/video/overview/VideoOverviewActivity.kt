/*
 * Shows a video's overview as swipeable cards with a tab per card. It reads a VideoOverviewModel
 * from the launching intent and turns its non-empty learning objectives and description into
 * cards. It appends them after any extra cards the model supplies. It then wires the list to a
 * pager, tabs and the finish-tracking listener. After that it narrows each tab's margins, and it
 * re-applies immersive mode whenever the window regains focus.
 */
package com.brilario.video.overview

import androidx.viewbinding.ViewBindings

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.text.l0
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.brilario.R
import com.brilario.core.extensions.getIntResource
import com.brilario.core.extensions.getParcelableCompat
import com.brilario.core.extensions.setImmersiveMode
import com.brilario.video.databinding.VideoTabsBinding
import com.brilario.video.di.ActivityModule
import com.brilario.video.di.VideoComponent
import com.brilario.video.di.VideoComponentImpl
import com.brilario.video.overview.cards.model.VideoOverviewCardModel
import com.brilario.video.overview.model.VideoOverviewModel

class VideoOverviewActivity: AppCompatActivity() {
    // Inflates the layout and binds its views, failing on a missing view.
    val binding: VideoTabsBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_video_overview, null, false)
        // Updated before each lookup, so the thrown message names the first required view that is
        // absent.
        var missingId = R.id.tab_layout
        val tabLayout = ViewBindings.findChildViewById(view, R.id.tab_layout) as TabLayout?
        if (tabLayout != null) {
            missingId = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById(view, R.id.view_pager) as ViewPager?
            if (viewPager != null) {
                return@lazy VideoTabsBinding(view as LinearLayout, tabLayout, viewPager)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Built on first access and reused by every OverviewCardFragment, which casts its host to this
     * class to reach it.
     */
    val component: VideoComponent by lazy {
        VideoComponentImpl(ActivityModule(this), l0.appComponent(applicationContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)

        //fetch model
        val vModel = intent?.extras?.getParcelableCompat<VideoOverviewModel>(
            "Overview_Model", VideoOverviewModel::class.java
        )

        //model is mandatory
        if (vModel == null) {
            // Without a model the activity closes; the margin loop below still runs but finds no
            // tabs.
            finish()
        }
        else {
            //get card titles
            val learningObjectiveTitle = getString(R.string.overview_card_learning_objective)
            val descriptionTitle = getString(R.string.overview_card_description)

            //build cards
            val cardModels = mutableListOf<VideoOverviewCardModel>().apply {
                // Empty sections get no card, so the card count ranges from zero to the extra
                // cards plus two.
                if(vModel.learningObjectives.isNotEmpty()) {
                    add(
                        VideoOverviewCardModel(
                            title = learningObjectiveTitle,
                            content = vModel.learningObjectives
                        )
                    )
                }
                if(vModel.description.isNotEmpty()) {
                    add(
                        VideoOverviewCardModel(
                            title = descriptionTitle,
                            content = vModel.description
                        )
                    )
                }
            }

            //extra cards come first
            val allCards = vModel.extraOverviewCards + cardModels

            //add adapter
            val adapter = CardPagerAdapter(supportFragmentManager, allCards)
            binding.viewPager.apply {
                // Linking first means the tabs are rebuilt from getPageTitle as soon as the
                // adapter is set on the next line.
                binding.tabLayout.setupWithViewPager(this)
                setAdapter(adapter)
                addOnPageChangeListener(OverviewPageListener(adapter))
            }
        }

        //resize margins
        binding.tabLayout.run {
            // The tab layout's first child holds one view per tab, and each of those gets only a
            // right margin from resources.
            for (position in 0 until this.tabCount) {
                //get specific view
                val tab = (getChildAt(0) as ViewGroup).getChildAt(position)

                //setup margin
                val p = tab.layoutParams as ViewGroup.MarginLayoutParams
                p.setMargins(
                    0,
                    0,
                    getIntResource(R.integer.video_overview_card_right_margin),
                    0
                )
                // Changed layout params take effect only after a new layout pass.
                tab.requestLayout()
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applied on each gain of focus, because a dialog or another window can undo immersive
        // mode.
        if(hasFocus) {
            setImmersiveMode()
        }
    }
}
