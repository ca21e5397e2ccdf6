/*
 * Makes an AnimatedTextView VISIBLE when a show animation starts, then clears its animating flag
 * and detaches itself once the animation ends or is cancelled.
 */
package com.brilario.procedure.overview.ui;

import android.animation.Animator;
import android.view.View;

public final class ShowAnimatorListener implements Animator.AnimatorListener {

    public final AnimatedTextView view;

    public ShowAnimatorListener(final AnimatedTextView view) {
        this.view = view;
    }

    /**
     * Visibility is not changed here, so a cancelled show leaves the view visible.
     */
    @Override
    public final void onAnimationCancel(final Animator animation) {
        animation.removeListener(this);
        view.animating.set(false);
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        animation.removeListener(this);
        view.animating.set(false);
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
