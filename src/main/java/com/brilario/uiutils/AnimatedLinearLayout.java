/*
 * A LinearLayout that installs a fresh default LayoutTransition in every constructor, so adding,
 * removing or hiding children animates with no setup from the caller.
 */
package com.brilario.uiutils;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AnimatedLinearLayout extends LinearLayout {


    public AnimatedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each of the three constructors repeats these two steps, so a change to the transition
        // has to be made in all three.
        LayoutTransition ll = new LayoutTransition();
        setLayoutTransition(ll);
    }

    public AnimatedLinearLayout(Context context) {
        super(context);
        LayoutTransition ll = new LayoutTransition();
        setLayoutTransition(ll);
    }

    public AnimatedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutTransition ll = new LayoutTransition();
        setLayoutTransition(ll);
    }
}
