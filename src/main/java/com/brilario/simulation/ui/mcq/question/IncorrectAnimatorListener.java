/*
 * Chains the second phase of the incorrect-answer colour flash. When the first animator, which
 * runs from the start colour to the flash colour, ends, this strips that animator's listeners. It
 * then starts a new animator that waits pauseTime and fades the choice's text from the flash
 * colour to the final colour over animTime. QuestionFragment passes the medium system time as
 * animTime and the long one as pauseTime.
 */
package com.brilario.simulation.ui.mcq.question;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

/**
 * An animator listener to help with the incorrect question animation.
 */
public final class IncorrectAnimatorListener implements Animator.AnimatorListener {
    private final ValueAnimator valueAnimator;
    /* package */ final TextView incorrectChoiceView;
    private final        int          colorFlash;
    private final        int          colorFinal;
    private final        int          animTime;
    private final        int          pauseTime;

    public IncorrectAnimatorListener(final ValueAnimator valueAnimator,
                                     final TextView incorrectChoiceView,
                                     final int colorFlash,
                                     final int colorFinal,
                                     final int animTime,
                                     final int pauseTime) {
        this.valueAnimator = valueAnimator;
        this.incorrectChoiceView = incorrectChoiceView;
        this.colorFlash = colorFlash;
        this.colorFinal = colorFinal;
        this.animTime = animTime;
        this.pauseTime = pauseTime;
    }

    @Override
    public void onAnimationStart(final Animator animation) {

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // With both listeners removed, a restart of the first animator would neither start another
        // fade nor keep writing the text colour.
        valueAnimator.removeListener(this);
        valueAnimator.removeAllUpdateListeners();

        // ArgbEvaluator blends each colour channel on its own, so the text passes through mixed
        // colours instead of through arbitrary packed integers.
        ValueAnimator afterPause = ValueAnimator.ofObject(new ArgbEvaluator(), colorFlash, colorFinal);
        afterPause.setInterpolator(new AccelerateInterpolator());
        afterPause.setDuration(animTime);
        afterPause.setStartDelay(pauseTime);
        afterPause.addUpdateListener(animation1 ->
                incorrectChoiceView.setTextColor((int) animation1.getAnimatedValue()));
        afterPause.start();
    }

    @Override
    public void onAnimationCancel(final Animator animation) {

    }

    @Override
    public void onAnimationRepeat(final Animator animation) {

    }
}
