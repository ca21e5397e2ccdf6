/*
 * A RelativeLayout that calls an optional listener when it is detached from the window, before the
 * superclass detach runs. This gives its owner a hook to cancel pending work;
 * PageApproachViewController uses it to clear its handler's queued callbacks.
 */
package com.brilario.simulation;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brilario.utils.tsLog;

public class PageApproachView extends RelativeLayout {

    public static final String TAG = PageApproachView.class.getSimpleName();

    /**
     * Only one listener is kept; setListener replaces it, and null turns the callback off.
     */
    @Nullable
    private Listener listener;

    public PageApproachView(final Context context) {
        super(context);
    }

    public PageApproachView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PageApproachView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(@Nullable final Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        tsLog.i(TAG, "onDetachedFromWindow()");
        // The listener fires before super.onDetachedFromWindow.
        if (listener != null) {
            listener.onDetachFromWindow();
        }
        super.onDetachedFromWindow();
    }

    public interface Listener {
        void onDetachFromWindow();
    }
}
