/*
 * Blocks scrolling by refusing touches in both RecyclerView entry points while isScrollable is
 * false, and passes them on to RecyclerView otherwise.
 */
package com.brilario.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A recycler view whose scrolling can be switched off (while a banner covers the form); its rows
 * still get their touches.
 */
public class OptionalScrollRecyclerView extends RecyclerView {

    private boolean isScrollable = true;

    public OptionalScrollRecyclerView(Context context) {
        super(context);
    }

    public OptionalScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionalScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting lets a touch that starts on a row go to that row instead of being taken
        // over as a drag.
        return isScrollable && super.onInterceptTouchEvent(e);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false here too means a touch that lands on the list itself is neither handled
        // nor scrolled.
        return isScrollable && super.onTouchEvent(e);
    }
}
