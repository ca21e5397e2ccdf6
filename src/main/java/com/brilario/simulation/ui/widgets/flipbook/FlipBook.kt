/*
 * Binds a VideoPageView to a FlipBookModel and prepares it to play: it builds the player and its
 * controller on the view if the view has none, wires the seek bar, and turns swipes into next or
 * previous steps on the listener. Construction ends by calling onStart on the view. detach undoes
 * the touch wiring, calls onStop and drops the view. After that, onResume has no view to restart.
 */
package com.brilario.simulation.ui.widgets.flipbook

import android.widget.SeekBar
import com.brilario.domain.simulation.models.widgets.FlipBookModel
import com.brilario.R
import com.brilario.simulation.ui.SwipeNavigationGestureDetector
import com.brilario.simulation.ui.widgets.IWidgetInteractionListener
import com.brilario.simulation.ui.widgets.Widget
import com.brilario.simulation.ui.widgets.common.videoplayer.VideoPlayerView
import com.brilario.simulation.ui.widgets.flipbook.views.SeekBarChangeListener
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageController
import com.brilario.simulation.ui.widgets.flipbook.views.VideoPageView

class FlipBook private constructor(anchorView: VideoPageView, flipBookModel: FlipBookModel, listener: IWidgetInteractionListener?) : Widget(anchorView, false) {
    private var anchorView: VideoPageView? = anchorView

    companion object {}

    init {
        this.anchorView?.apply {
            this.flipBookModel = flipBookModel
            // The player is built only the first time a view is bound, so a reused view keeps its
            // existing VideoPlayerView and controller.
            if (playerController == null) {
                val container = videoContainer
                val controls = exoPlayerView
                val spinner = loadingBar
                videoPlayerView = VideoPlayerView(container, controls, spinner, true)
                playerController = VideoPageController(videoPlayerView)
            }
            // The seek bar is looked up again on every bind; if the id is not found, the safe call
            // leaves it with no listener.
            seekBar = findViewById<SeekBar>(R.id.simulation_widget_flipbook_seek_bar)
            seekBar?.setOnSeekBarChangeListener(SeekBarChangeListener(this))
        }
        // Swipes step forward and backward through the lesson
        val swipeNavigationGestureDetector = SwipeNavigationGestureDetector.create(
                this.anchorView?.context,
                SwipeNavigationGestureDetector.OnSwipeAction { listener?.nextStep(); true },
                SwipeNavigationGestureDetector.OnSwipeAction { listener?.previousStep(); true }
        )
        this.anchorView?.apply {
            setOnTouchListener(swipeNavigationGestureDetector)
            // The player surface gets the same detector as the page, so a swipe over the video
            // still changes the step.
            exoPlayerView?.setOnTouchListener(swipeNavigationGestureDetector)
            onStart()
        }
    }

    override fun detach() {
        anchorView?.apply {
            // The touch listeners are cleared and the view reference dropped, so a cleaned-up widget
            // stops reacting and no longer holds the view.
            setOnTouchListener(null)
            exoPlayerView?.setOnTouchListener(null)
            onStop()
        }
        anchorView = null
        super.detach()
    }

    override fun onResume() {
        // Once detach has cleared the view, a resume on a detached widget does nothing.
        anchorView?.onStart()
    }

}
