/*
 * A scroll view whose scrolling can be switched off with enableScrolling; while off it neither
 * takes touches from its children nor accepts new gestures.
 */
package com.brilario.uiutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CFScrollView extends ScrollView {

    private boolean scrollable = true;

    public CFScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void enableScrolling (boolean b){
        this.scrollable = b;
    }

    @Override
    public boolean onInterceptTouchEvent (MotionEvent aEvent) {
        // While disabled this always returns false, so children keep every touch.
        return (scrollable && super.onInterceptTouchEvent(aEvent));
    }

    @Override
    public boolean onTouchEvent (MotionEvent aEvent) {
        boolean b = false;

        switch (aEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for ACTION_DOWN means the view does not claim the gesture, so
                // the rest of that gesture is not delivered to it.
                if (scrollable)
                    b = super.onTouchEvent(aEvent);
                break;
            default:
                b = super.onTouchEvent(aEvent);
        }

        return b;
    }
}
