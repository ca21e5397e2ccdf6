package com.brilario.simulation.ui.navigationtimeline

import android.widget.Button
import androidx.core.content.ContextCompat
import com.brilario.core.extensions.setVisible
import com.brilario.domain.simulation.models.widgets.common.PassFailState
import com.brilario.domain.simulation.models.widgets.common.WidgetCompleteModel
import com.brilario.simulation.ui.stepvisuals.StepVisualPresenter
import com.brilario.simulation.ui.widgets.draggerab.test.AnswerCompletedListener
import com.brilario.simulation.ui.widgets.draggerab.test.listener.AnswerAnimationListener
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.DirectionalLearnWidget
import com.brilario.simulation.ui.widgets.gallery.views.GalleryVideoPlayer
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMcqWidget
import com.brilario.simulation.ui.widgets.tap.tapandhold.listener.TapAndHoldTouchListener
import com.brilario.video.videoplayer.VideoPlaybackController
import io.embrace.android.embracesdk.utils.ThreadUtils
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.blocks.views.VideoPreviewView
import io.intercom.android.sdk.views.holder.ContainerCardViewHolder
import timber.log.Timber

/**
 * Runnable that performs one of several small actions on [target].
 * Each actionId maps to one action.
 *
 * @param target the object to act on
 * @param actionId identifies which action to perform on the target
 */
class RunnableDispatcher(
    val target: Any,
    val actionId: Int,
) : Runnable {

    override fun run() {
        // Each branch casts target at run time, so a target that does not match its actionId
        // throws ClassCastException when run() executes, not when the dispatcher is built. Any id
        // outside 0–11 falls through to the last branch.
        when (actionId) {
            0 -> (target as Button).text = ""
            1 -> {
                // Reveals the video and clears the step image
                val presenter = target as StepVisualPresenter
                Timber.d("revealVideo()")
                // Both parts are null-safe: a null binding skips both, so nothing is shown or
                // cleared after onStop.
                presenter.binding?.videoView?.setVisible(true)
                presenter.binding?.stepImage?.let { imageView ->
                    Timber.d("clearImageContent()")
                    // The view keeps a drawable, but a transparent one, so nothing is shown.
                    imageView.setImageDrawable(
                        ContextCompat.getDrawable(imageView.context, android.R.color.transparent)
                    )
                }
            }
            2 -> (target as AnswerAnimationListener).answerCompletedListener.onPass()
            3 -> (target as AnswerCompletedListener).onFail()
            4 -> {
                val widget = target as DirectionalLearnWidget
                // This always reports PASS, keyed by the widget's model uuid. Nothing is sent if
                // mListener is null.
                widget.mListener?.onWidgetCompleted(
                    widget,
                    WidgetCompleteModel(widget.model.uuid, null, null, PassFailState.PASS),
                )
            }
            // Shows the video content again in place of the loading indicator
            5 -> (target as GalleryVideoPlayer).player.showContent(true)
            6 -> (target as SummativeMcqWidget).onTap()
            7 -> (target as TapAndHoldTouchListener).let {
                it.commonListener?.onAnswer(PassFailState.PASS)
            }
            8 -> (target as VideoPlaybackController).completeAndPause()
            9 -> ThreadUtils.runOnMainThread(target as Runnable)
            10 -> Intercom.a(target as Intercom)
            11 -> VideoPreviewView.a(target as VideoPreviewView)
            else -> (target as ContainerCardViewHolder).setupViews()
        }
    }
}
