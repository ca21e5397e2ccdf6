/*
 * A text view that carries an animating flag, which the show and hide animator listeners clear
 * when their animation ends or is cancelled.
 */
package com.brilario.procedure.overview.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.atomic.AtomicBoolean;

public class AnimatedTextView extends AppCompatTextView {

    public final AtomicBoolean animating = new AtomicBoolean(false);
    /**
     * Equals View.VISIBLE, whose value is 0.
     */
    public static final int DEFAULT_VISIBILITY = 0;

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimatedVisibilityListener(UiCallbacks callbacks) { }

}
