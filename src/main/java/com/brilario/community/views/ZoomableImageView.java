/*
 * Scales the whole view, not its image matrix, from pinch gestures, keeping the running factor in
 * scale from one gesture to the next.
 */
package com.brilario.community.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that pinching zooms in and out (between 1x and 4x).
 */
public class ZoomableImageView extends ImageView {

    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor compounds: at 3x, a pinch with factor 1.5 gives 4.5, which is clamped
                // to 4.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 4f));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consuming the touch keeps the detector receiving the whole gesture.
        return true;
    }
}
