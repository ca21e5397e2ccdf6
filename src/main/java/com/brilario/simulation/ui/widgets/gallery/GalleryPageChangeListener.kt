package com.brilario.simulation.ui.widgets.gallery

import androidx.viewpager.widget.ViewPager
import timber.log.Timber

/**
 * Loads the page being scrolled to and releases a neighbour's player, keeping the activity's page
 * sets in step.
 */
class GalleryPageChangeListener(private val activity: GalleryCarouselActivity) :
    ViewPager.OnPageChangeListener {

    /**
     * True until the first scroll state change, so the first load passes false to loadVideo and
     * later loads pass true.
     */
    private var initialPage = true

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        Timber.d("VideoView page scrolled: $position")
        val previousPosition = position - 1
        val nextPosition = position + 1

        with(activity) {

            // A neighbouring page was created: release the player of the previous
            // page, or of the next one if the previous has no view.
            if (createdPages.contains(previousPosition) || createdPages.contains(nextPosition)) {
                Timber.d("VideoView page scrolled lifecycle: $position")

                val pageCount = pageAdapter?.count ?: 0
                // At position 0 the previous index is -1, which passes this check. If no view is
                // found there, the next page is released instead. With 3 pages, position 2 gives a
                // next index of 3, so nothing is released.
                if (previousPosition >= -1 && nextPosition < pageCount) {
                    // Release video player from a previous or next page view when swiping
                    var releasedPosition = previousPosition
                    val pageView =
                        pageAdapter?.pageViews?.get(previousPosition)
                            ?: run {
                                releasedPosition = nextPosition
                                pageAdapter?.pageViews?.get(nextPosition)
                            }
                    if (pageView != null) {
                        Timber.d("VideoView Destroyed: $releasedPosition")
                        pageView.onPlay()
                        pageView.onStop()
                        destroyedPages.add(releasedPosition)
                        createdPages.remove(releasedPosition)
                    }
                }
            }

            // onPageScrolled fires many times during one drag, and this stops the same page from
            // being loaded again on each call.
            if (!destroyedPages.contains(position) && createdPages.contains(position)) {
                // Page already created and not released: nothing to load
                return
            }

            createdPages.add(position)
            destroyedPages.remove(position)
            pageAdapter?.pageViews?.get(position)?.loadVideo(!initialPage)

            Timber.d("VideoView Activity Created: $position")
        }
    }

    // Not being used
    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {
        initialPage = false
    }
}
