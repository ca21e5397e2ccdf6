/*
 * A ScrollView whose touch scrolling can be switched off. While scrollEnabled is false it neither
 * intercepts nor handles touch events, so its children still receive them.
 */
package com.brilario.video.assessment.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class LockableScrollView(context: Context, attributeSet: AttributeSet?) :
    ScrollView(context, attributeSet, 0) {

    var scrollEnabled: Boolean = true
        set(enabled) {
            if (!enabled) {
                // A zero-distance smooth scroll replaces any running scroll animation, so the
                // content halts where it is when locking.
                smoothScrollBy(0, 0)
            }
            field = enabled
        }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (scrollEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
