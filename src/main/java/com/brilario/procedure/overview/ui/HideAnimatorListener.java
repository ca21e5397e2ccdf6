/*
 * Sets an AnimatedTextView to INVISIBLE when a hide animation ends or is cancelled, clears its
 * animating flag and detaches itself from the animator; when the animation starts, it only logs a
 * debug line.
 */
package com.brilario.procedure.overview.ui;

import android.animation.Animator;
import android.view.View;

import timber.log.Timber;

public final class HideAnimatorListener implements Animator.AnimatorListener {

    public final AnimatedTextView view;

    public HideAnimatorListener(final AnimatedTextView view) {
        this.view = view;
    }

    /**
     * Does the same as onAnimationEnd, so a cancelled hide still leaves the view invisible and the
     * flag cleared.
     */
    @Override
    public final void onAnimationCancel(final Animator animation) {
        view.setVisibility(View.INVISIBLE);
        view.animating.set(false);
        // Removing itself stops the animator from calling this listener again if the animator is
        // started once more.
        animation.removeListener(this);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        view.setVisibility(View.INVISIBLE);
        view.animating.set(false);
        animation.removeListener(this);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        Timber.Forest.d("hide animation start");
    }
}
