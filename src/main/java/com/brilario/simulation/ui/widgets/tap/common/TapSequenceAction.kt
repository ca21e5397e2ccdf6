/*
 * Runs a tap sequence when invoked as an animation callback. It starts the sticker animation, then
 * chains the inner view and the outer container each through an in animation followed by an out
 * animation. The revealable container is hidden when the outer in animation starts and shown again
 * when the outer out animation ends.
 */
package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brilario.R
import com.brilario.core.extensions.setAnimationCallbacks

class TapSequenceAction(
    private val stickerContainer: View?,
    private val stickerAnimation: Animation,
    private val tapConfig: TapConfig,
    private val stickerInnerView: View?,
    private val revealableContainer: View?,
    private val stickerOuterContainer: View?
) : (Animation) -> Unit {

    override fun invoke(animation: Animation) {
        stickerContainer?.startAnimation(stickerAnimation)

        val innerContext = stickerInnerView?.context
        val innerAnimIn = AnimationUtils.loadAnimation(innerContext, R.anim.inner_anim_in)
        val innerAnimOut = AnimationUtils.loadAnimation(innerContext, R.anim.inner_anim_out)

        // fillAfter keeps each animation's final transform after it ends, so views do not jump
        // back between the in and out steps.
        innerAnimIn.fillAfter = true
        innerAnimOut.fillAfter = true

        innerAnimIn.setAnimationCallbacks(
            onEnd = AnimationStartAction(stickerInnerView, innerAnimOut)
        )

        stickerInnerView?.startAnimation(innerAnimIn)

        val outerContext = stickerOuterContainer?.context

        val outerAnimIn = AnimationUtils.loadAnimation(outerContext, R.anim.outer_anim_in)
        val outerAnimOut = AnimationUtils.loadAnimation(
            outerContext,
            R.anim.outer_anim_out
        )

        outerAnimIn.fillAfter = true
        outerAnimOut.fillAfter = true

        outerAnimIn.setAnimationCallbacks(
            onEnd = AnimationStartOnceAction(stickerOuterContainer, outerAnimOut),
            onStart = HideViewAction(revealableContainer)
        )
        outerAnimOut.setAnimationCallbacks(onEnd = ShowViewAction(revealableContainer))

        stickerOuterContainer?.startAnimation(outerAnimIn)
    }
}
