package com.google.android.exoplayer2.ui

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.TextView
import com.brilario.core.views.RoundedTextInputLayout

// Shared update listener; [kind] selects how the animated value is applied to [target].
class AnimationUpdateDispatcher(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kind must match the target's type and the animator's value type: Float for 0 and 1, Int
        // otherwise, or the cast throws.
        when (kind) {
            0 -> (target as DefaultTimeBar).apply {
                scrubberScale = animation.animatedValue as Float
                // Only the seek bounds are redrawn, not the whole bar.
                invalidate(seekBounds)
            }
            1 -> (target as com.google.android.material.textfield.d).d_3.setAlpha(animation.animatedValue as Float)
            2 -> (target as RoundedTextInputLayout).background.setColorFilter(
                animation.animatedValue as Int,
                PorterDuff.Mode.MULTIPLY
            )
            else -> (target as TextView).run {
                val params = layoutParams
                if (params != null) {
                    params.height = animation.animatedValue as Int
                }
                // Reassigning layoutParams requests a new layout; changing the height in place
                // alone would not resize the view.
                layoutParams = params
            }
        }
    }
}
