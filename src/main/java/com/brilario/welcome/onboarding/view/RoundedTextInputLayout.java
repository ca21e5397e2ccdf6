/*
 * Text input layout that shows an error as its hint instead of the parent's error line, and pulses
 * the background tint when an error is set or an invalid field gains focus. setError records
 * validity and the error hint. A focus listener, active while the view is attached, swaps between
 * the error and normal hints through displayHint.
 */
package com.brilario.welcome.onboarding.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import com.google.android.material.textfield.TextInputLayout;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class RoundedTextInputLayout extends TextInputLayout {

    /**
     * Two 500 ms colour legs play back to back, since AnimatorSet.setDuration sets each child's
     * duration: out to the second colour and back, about one second in all.
     */
    private AnimatorSet errorAnimation;
    private ViewTreeObserver.OnGlobalFocusChangeListener globalFocusListener;
    /**
     * True between a non-null setError and the next setError(null); the focus listener reads it to
     * decide which hint to show.
     */
    boolean fieldInvalid;
    /**
     * Keeps the first non-null hint ever set, so later displayHint calls that show the error never
     * overwrite it.
     */
    CharSequence nonErrorHint;
    CharSequence errorHint;

    public RoundedTextInputLayout(Context context) {
        super(context);
        initialise();
    }

    public RoundedTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    public RoundedTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise();
    }

    private void initialise() {
        setBackground(ContextCompat.getDrawable(getContext(), 2131165339));

        errorAnimation = new AnimatorSet();
        errorAnimation.playSequentially(
                createBackgroundTransitionAnimation(2131034335, 2131034327),
                createBackgroundTransitionAnimation(2131034327, 2131034335));

        errorAnimation.setDuration(500);

        globalFocusListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (oldFocus == getEditText() && fieldInvalid)
                    displayHint(nonErrorHint, 2131755434);
                if (newFocus == getEditText() && fieldInvalid) {
                    displayHint(errorHint, 2131755318);
                    startErrorAnimation();
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(globalFocusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalFocusChangeListener(globalFocusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void setHint(@Nullable CharSequence hint) {

        // A null hint is ignored for display, so displayHint(nonErrorHint, ...) leaves the current
        // hint when no normal hint has been captured.
        if(hint != null){super.setHint(hint);}
        nonErrorHint = nonErrorHint != null ? nonErrorHint : hint;
    }

    @Override
    public void setError(@Nullable CharSequence newHint) {

        // Does not call the parent's setError; the error text is shown only as the hint.
        if(newHint == null) {
            fieldInvalid = false;
            displayHint(nonErrorHint, 2131755434);
        }else{
            fieldInvalid = true;
            errorHint = newHint;
            // The error hint appears now only if the field has focus, otherwise when focus
            // arrives; the pulse runs either way.
            if(getEditText() != null && getEditText().isFocused())
                displayHint(newHint, 2131755318);

            startErrorAnimation();
        }
    }

    private ValueAnimator createBackgroundTransitionAnimation(@ColorRes int startColour,
                                                              @ColorRes int endColour) {

        ValueAnimator debugTextViewColorAnimator = ValueAnimator.ofObject(
                new ArgbEvaluator(), getResources().getColor(startColour), getResources().getColor(endColour));

        debugTextViewColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // MULTIPLY tints the background drawable with the interpolated colour on every
                // frame.
                getBackground().setColorFilter((int) animator.getAnimatedValue(), PorterDuff.Mode.MULTIPLY);
            }
        });

        return debugTextViewColorAnimator;
    }

    void startErrorAnimation() {
        // Null until initialise runs; a pulse that is already running is left to finish rather
        // than restarted.
        if (errorAnimation != null) {
            if (!errorAnimation.isRunning()) {
                errorAnimation.start();
            }
        }
    }

    void displayHint(CharSequence hint, @StyleRes int textAppearanceStyle) {
        setHint(hint);
        setHintTextAppearance(textAppearanceStyle);
    }
}
