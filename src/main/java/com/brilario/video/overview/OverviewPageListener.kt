/*
 * Sends the VideoOverviewFinished analytics event at most once per listener, when the last card
 * becomes current. That can happen by a swipe selection or by the pager coming to rest on it.
 * hasTracked is shared by both paths, so repeated visits send nothing more.
 */
package com.brilario.video.overview

import androidx.activity.Analytics
import androidx.viewpager.widget.ViewPager
import com.brilario.analytics.generated.instances.AnalyticsEvents

class OverviewPageListener(val adapter: CardPagerAdapter): ViewPager.OnPageChangeListener {
    var hasTracked: Boolean = false

    override fun onPageScrollStateChanged(state: Int) {
        //do nothing
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // The initial page is reported only through a scroll at rest, never as selected.
        if (positionOffset == 0f) {
            onPageSelected(position)
        }
    }

    override fun onPageSelected(position: Int) {
        if(hasTracked) {
            return
        }
        // With three cards the last position is 2, so the event fires only when position 2 is
        // reached.
        if (position == adapter.count - 1) {
            Analytics.track(AnalyticsEvents.VideoOverviewFinished())
            hasTracked = true
        }
    }
}
