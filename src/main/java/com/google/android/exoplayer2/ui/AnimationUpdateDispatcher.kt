package com.google.android.exoplayer2.ui

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.widget.TextView
import com.brilario.core.views.RoundedTextInputLayout

// Shared update listener; [kind] selects how the animated value is applied to [target].
class AnimationUpdateDispatcher(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Kind must match the target's type, and the animator's values must be Ints, or the cast
        // throws.
        when (kind) {
            // Kinds 0 and 1 were ExoPlayer's time-bar scrubber and Material's text-field end icon
            // animations, which those libraries carry themselves, so nothing in the app hands them in.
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
