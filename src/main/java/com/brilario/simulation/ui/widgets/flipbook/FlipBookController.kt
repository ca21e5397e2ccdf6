/*
 * Binds a VideoPageView to a FlipBookModel as a widget. The init block stores the model on the
 * view and builds a player and a VideoPageController only when the view has none. It then hooks up
 * the seek bar and raises the page on screens whose height-to-width ratio is at most 4:3. One
 * swipe listener is attached to both the page and the player view before the video load starts.
 * detach clears the touch listeners, stops the page and drops both view references, so any later
 * onResume does nothing.
 */
package com.brilario.simulation.ui.widgets.flipbook

import android.app.Activity
import com.brilario.R
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.simulation.ui.SwipeTouchListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.WidgetCallbacks
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import com.brilario.simulation.ui.widgets.flipbook.views.SeekBarChangeListener
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageController
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageView

class FlipBookController(pView: VideoPageView, pData: FlipBookModel, pCallbacks: WidgetCallbacks?) : Widget(pView, false) {

    var pageView: VideoPageView? = null

    init {
        this.pageView = pView
        pageView?.flipBookModel = pData

        // Reusing an existing controller keeps a second player from being built for the same page.
        if (pageView?.playerController == null) {
            val videoPlayerView = VideoPlayerView(pageView?.videoContainer, pageView?.exoPlayerView, pageView?.loadingBar, true, true)
            pageView?.videoPlayerView = videoPlayerView
            pageView?.playerController = VideoPageController(videoPlayerView)
        }
        pageView?.seekBar = pageView?.findViewById(R.id.simulation_widget_flipbook_seek_bar)
        pageView?.seekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(pageView!!))

        // Shift the page up by the safe footer height on screens no taller than 4:3
        if (pageView?.context is Activity) {
            val window = (pageView?.context as Activity).window
            val decorView = window.decorView
            // For example, a 1200 by 1920 decor view gives 0.625 and is shifted, while 2400 by
            // 1080 gives about 2.22 and is not.
            val aspectRatio: Float = decorView.height.toFloat() / decorView.width
            if (aspectRatio <= 4f / 3) {
                pageView?.y = pageView!!.y - pageView!!.context.resources.getDimension(R.dimen.safe_footer_height)
            }
        }

        // With no context the listener is null, and the next two calls then clear any touch
        // listener.
        val swipeTouchListener = pageView?.context?.let { context ->
            SwipeTouchListener(
                    context,
                    OnGestureStartListener(pCallbacks),
                    OnGestureEndListener(pCallbacks),
                    OnSwipeLeftListener(pCallbacks),
                    OnSwipeRightListener(pCallbacks)
            )
        }
        pageView?.setOnTouchListener(swipeTouchListener)
        pageView?.exoPlayerView?.setOnTouchListener(swipeTouchListener)

        // loadVideo returns quietly when the view has no asset provider or controller.
        pageView?.loadVideo()
    }

    /* Controller Methods */
    /** Unhooks all the listeners and standard Widget implementations */
    override fun detach() {
        pageView?.setOnTouchListener(null)
        pageView?.exoPlayerView?.setOnTouchListener(null)
        pageView?.onStop()
        pageView = null
        view = null
    }

    override fun onResume() {
        pageView?.loadVideo()
    }
}
