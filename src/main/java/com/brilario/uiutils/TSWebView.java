package com.brilario.uiutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view whose scrolling can be switched off (while it is animated in or out).
 */
public class TSWebView extends WebView {

    private boolean scrollEnabled = true;

    public TSWebView(Context context) {
        super(context);
    }

    public TSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        setVerticalScrollBarEnabled(scrollEnabled);
        setHorizontalScrollBarEnabled(scrollEnabled);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag does not scroll while scrolling is off; taps still reach the page.
        if (!scrollEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
