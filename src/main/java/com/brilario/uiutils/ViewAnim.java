package com.brilario.uiutils;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnim {

    /**
     * Jumps the view to 125% and animates it back to normal size over 300 ms. X and Y share one
     * value, so the view keeps its proportions.
     */
    public static void scaleDown(final View v)
    {

        final View view = v;
        ValueAnimator scaleAnimation = ValueAnimator.ofObject(new FloatEvaluator(), 1.25f,1.0f);
        scaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setScaleX((Float) animation.getAnimatedValue());
                view.setScaleY((Float)animation.getAnimatedValue());
            }
        });
        scaleAnimation.setDuration(300);
        scaleAnimation.start();

    }

}
