package com.brilario.simulation.ui.widgets.tap.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.brilario.R
import com.brilario.core.extensions.setAnimationCallbacks

/**
 * When invoked, starts the sticker animation together with two chained in/out pairs. One pair runs
 * on the inner view and one on the outer container.
 */
class TapSequenceAction(
    private val stickerContainer: View?,
    private val stickerAnimation: Animation,
    private val tapConfig: TapConfig,
    private val stickerInnerView: View?,
    private val revealableContainer: View?,
    private val stickerOuterContainer: View?
) : (Animation) -> Unit {

    override fun invoke(it: Animation) {
        stickerContainer?.startAnimation(stickerAnimation)

        val context1 = stickerInnerView?.context
        val anim_in = AnimationUtils.loadAnimation(context1, R.anim.inner_anim_in)
        val anim_out = AnimationUtils.loadAnimation(context1, R.anim.inner_anim_out)

        // fillAfter keeps each stage's final transform, so the view does not snap back between the
        // in and out stages.
        anim_in.fillAfter = true
        anim_out.fillAfter = true

        // The inner out animation starts only when inner in ends.
        anim_in.setAnimationCallbacks(
            onEnd = AnimationStartAction(stickerInnerView, anim_out)
        )

        stickerInnerView?.startAnimation(anim_in)

        val context2 = stickerOuterContainer?.context

        val anim_in2 = AnimationUtils.loadAnimation(context2, R.anim.outer_anim_in)
        val anim_out2 = AnimationUtils.loadAnimation(
            context2,
            R.anim.outer_anim_out
        )

        anim_in2.fillAfter = true
        anim_out2.fillAfter = true

        // The revealable container is hidden while the outer pair runs. It reappears only after
        // outer out ends.
        anim_in2.setAnimationCallbacks(
            onEnd = AnimationStartOnceAction(stickerOuterContainer, anim_out2),
            onStart = HideViewAction(revealableContainer)
        )
        anim_out2.setAnimationCallbacks(onEnd = ShowViewAction(revealableContainer))

        stickerOuterContainer?.startAnimation(anim_in2)
    }
}
