/*
 * Defers one call on an arbitrary object: the constructor stores a target and an integer kind, and
 * run() casts target to the type that kind selects and invokes one member on it. Kinds 0 through
 * 12 each name a fixed type, and any other value falls through to
 * IntercomStatusCallback.onSuccess(). No check is made before the cast, so whoever builds the
 * dispatcher must pair each kind with a target of the matching type. Kind 3 chains further work by
 * handing a kind 2 RunnableDispatcher to its second slide-out animation.
 */
package com.brilario.simulation.ui.stepvisuals

import com.brilario.core.extensions.refreshView
import com.brilario.simulation.ui.navigationtimeline.RunnableDispatcher
import com.brilario.simulation.ui.widgets.autocomplete.AutocompleteWidget
import com.brilario.simulation.ui.widgets.draggerab.common.DraggerAnimHelper
import com.brilario.simulation.ui.widgets.draggerab.learn.LearnDragger
import com.brilario.simulation.ui.widgets.draggerab.test.listener.AnswerAnimationListener
import com.brilario.simulation.ui.widgets.draggerdirectional.learn.listener.DirectionalDragTouchListener
import com.brilario.simulation.ui.widgets.maintext.MainTextWidget
import com.brilario.simulation.ui.widgets.summativemcq.SummativeMcqWidget
import com.brilario.specialty.SpecialtyFragment
import com.brilario.video.videoplayer.VideoPlaybackController
import com.brilario.welcome.login.oauth.OAuthLoginActivity
import com.solvidor.webrtc.SurfaceTextureHelper
import com.solvidor.webrtc.VideoFileRenderer
import io.embrace.android.embracesdk.utils.exceptions.Unchecked
import io.embrace.android.embracesdk.utils.exceptions.function.CheckedRunnable
import io.intercom.android.sdk.IntercomStatusCallback

/**
 * Runnable that runs one of several callbacks on [target], chosen by [kind].
 */
class CallbackDispatcher(val target: Any, val kind: Int) : Runnable {

    /**
     * A target whose type does not match its kind makes the cast in that branch throw
     * ClassCastException at run time, not at construction.
     */
    override fun run() {
        when (kind) {
            // Reports the end of the step transition to the presenter's playbackCallbacks; nothing
            // happens while they are null.
            0 -> with(target as StepVisualPresenter) {
                playbackCallbacks?.onTransitionComplete()
            }

            1 -> with(target as AutocompleteWidget) {
                listener?.onWidgetCompleted(this, null)
            }

            2 -> with(target as LearnDragger) {
                onPass()
            }

            // The listener's fields are read when run() executes, so the animationHelper check
            // sees its value at that moment.
            3 -> with(target as AnswerAnimationListener) {
                // Both views are animated out only while animationHelper is set. The glow view's
                // animation ends with a kind 2 RunnableDispatcher for this listener.
                if (animationHelper != null) {
                    // A null end action means the draggable view's slide-out triggers nothing. The
                    // two animations start back to back rather than one after the other.
                    DraggerAnimHelper.animateDraggerOut(draggableView, null)
                    DraggerAnimHelper.animateDraggerOut(
                        glowView,
                        RunnableDispatcher(this, 2)
                    )
                }
            }

            4 -> with(target as DirectionalDragTouchListener) {
                startAnimation()
            }

            5 -> with(target as MainTextWidget) {
                // The safe call skips the refresh while the arrow image is absent.
                arrowImageView?.refreshView()
            }

            6 -> with(target as SummativeMcqWidget) {
                // Alpha 0 hides the container but keeps it in layout.
                correctInnerContainer?.alpha = 0f
            }

            7 -> with(target as SpecialtyFragment) {
                // Returns the procedures list to its first item.
                binding.specialtyProceduresList.scrollToPosition(0)
            }

            8 -> with(target as VideoPlaybackController) {
                completeAndPause()
            }

            9 -> with(target as OAuthLoginActivity) {
                finish()
            }

            10 -> {
                SurfaceTextureHelper.g(target as SurfaceTextureHelper)
            }

            11 -> {
                VideoFileRenderer.a(target as VideoFileRenderer)
            }

            12 -> {
                Unchecked.wrap(target as CheckedRunnable).run()
            }

            else -> {
                (target as IntercomStatusCallback).onSuccess()
            }
        }
    }
}
