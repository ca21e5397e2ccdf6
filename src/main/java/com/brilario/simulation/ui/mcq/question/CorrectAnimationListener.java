/*
 * Drives the second half of the correct-answer sequence. When the slide-in on the correct
 * container starts, it shows the container and fades the tick in after the platform's medium
 * animation time. When the slide-in ends, it detaches itself and, after the platform's long
 * animation time, asks the presenter for the next question.
 */
package com.brilario.simulation.ui.mcq.question;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;

import com.brilario.simulation.ui.mcq.Contract;

/**
 * An animation listener for the correct question animation.
 */
public final class CorrectAnimationListener implements Animation.AnimationListener {
    private final View              correct;
    /* package */ final View        correctTickContainer;
    /* package */ final Contract       .Presenter presenter;
    private final        int          initialDelay;
    private final        int          endDelay;
    private final        int          animTime;

    public CorrectAnimationListener(View correct, View correctTickContainer, Contract.Presenter presenter, final int
            animTime) {
        this.correct = correct;
        this.correctTickContainer = correctTickContainer;
        this.presenter = presenter;
        // Both delays come from the correct view's resources; only the fade's own duration,
        // animTime, is passed in by the caller.
        this.initialDelay = correct.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        this.endDelay = correct.getResources().getInteger(android.R.integer.config_longAnimTime);
        this.animTime = animTime;
    }

    @Override
    public void onAnimationStart(final Animation animation) {
        correct.setVisibility(View.VISIBLE);
        // Zeroing alpha here keeps the tick hidden during the start delay; the start action zeroes
        // it again when the fade actually begins.
        correctTickContainer.setAlpha(0);
        correctTickContainer.animate()
                .withStartAction(() -> correctTickContainer.setAlpha(0))
                .setInterpolator(new LinearOutSlowInInterpolator())
                .setStartDelay(initialDelay)
                .alpha(1f)
                .setDuration(animTime)
                .start();
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Detaching the listener means a later run of the same Animation will not call
        // nextQuestion a second time.
        animation.setAnimationListener(null);

        correct.postDelayed(() -> presenter.nextQuestion(), endDelay);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }
}
