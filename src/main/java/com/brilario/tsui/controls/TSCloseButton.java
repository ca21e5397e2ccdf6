/*
 * Close button that swaps between press and release symbols, taken from string resources, while it
 * is touched and calls its click listener when the finger lifts. Click handling runs through
 * onTouchEvent rather than the superclass's click path, and the symbols come from the TSDings font
 * set by the parent class.
 */
package com.brilario.tsui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brilario.R;

/**
 * Close button that shows a pressed symbol while it is touched.
 */
public class TSCloseButton extends TSDingTextView {
    private static final String LOG_TAG = TSCloseButton.class.getSimpleName();

    private static final int RES_ID_CLOSE_BUTTON_PRESS = R.string.close_button_press_symbol;
    private static final int RES_ID_CLOSE_BUTTON_RELEASE = R.string.close_button_release_symbol;

    /**
     * Kept here instead of being passed to the superclass, so the listener is called only from
     * onTouchEvent on ACTION_UP.
     */
    private View.OnClickListener listener = null;

    public TSCloseButton(Context context) {
        super(context);
        initView();
    }

    public TSCloseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TSCloseButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        //Default release state.
        setText(getContext().getString(RES_ID_CLOSE_BUTTON_RELEASE));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        // DOWN shows the press symbol and claims the gesture. UP calls the listener wherever the
        // finger lifts, then falls through to CANCEL, which restores the release symbol without
        // calling it.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setText(getContext().getString(RES_ID_CLOSE_BUTTON_PRESS));
                handled = true;
                break;

            case MotionEvent.ACTION_UP:
                if(listener != null) {
                    Log.d(LOG_TAG, "onTouchEvent: on click event is triggered.");
                    listener.onClick(this);
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
                setText(getContext().getString(RES_ID_CLOSE_BUTTON_RELEASE));
                break;

            default:
                break;
        }

        // Only ACTION_DOWN returns true directly; every other action still goes to the superclass
        // handler.
        return handled ? true : super.onTouchEvent(event);
    }
}
