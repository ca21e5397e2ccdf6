/*
 * Watches the card pager and, the first time the user reaches the last card, sends an analytics
 * event and asks the activity's presenter to mark the overview or key-instruments cards as seen.
 * It reads the activity's public pagerAdapter and presenter, so both must be set before the pager
 * starts scrolling.
 */
package com.brilario.procedure.overview.cards

import androidx.activity.Analytics
import androidx.viewpager.widget.ViewPager
import com.brilario.analytics.generated.instances.AnalyticsEvents

/**
 * Swiping a card carousel to the right-most position sends an analytics event.
 */
class CardPageChangeListener(
    private val activity: InfoCardsActivity,
    private val procedureId: String,
    private val isOverviewCarousel: Boolean
) : ViewPager.OnPageChangeListener {

    /**
     * Makes sure the event and the seen flag are recorded at most once per listener, even if the
     * last card is selected again.
     */
    private var hasNavigated: Boolean = false

    override fun onPageScrollStateChanged(state: Int) {}

    // The first page is never reported through onPageSelected, so check it while scrolling on it
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        with(position) {
            // With a single card, the last index is 0, so scrolling on that card counts as
            // finishing the carousel.
            if (this == 0) {
                onPageSelected(position)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        if (hasNavigated) return
        with(activity) {
            with(position) {
                // The last index is count minus 1, so 3 cards complete at position 2. If the
                // adapter is null, the right side is null and the check fails.
                if (this == pagerAdapter?.count?.minus(1)) {
                    Analytics.track(AnalyticsEvents.CardCarouselCompleted(procedureId))
                    hasNavigated = true
                    // The flag passed in by the activity decides which seen flag is stored.
                    if (isOverviewCarousel) {
                        presenter.loadCardContent(procedureId, CardType.OVERVIEW)
                    } else {
                        presenter.loadCardContent(procedureId, CardType.KEY_INSTRUMENTS)
                    }

                }
            }
        }
    }

}
